/*
 * Manages shop favorites in member_shop_favorite: paging a user's favorites, adding, removing by
 * user or device uuid, counting, and membership checks. Each method wraps its SQL in call, and
 * zero affected rows become UPDATE_FAIL or DELETE_FAIL.
 */
package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.model.MemberShopFavorite;
import cn.com.cyroza.user.service.MemberShopFavoriteFacade;

import com.gomeo2o.common.entity.CommonResultEntity;
import com.gomeo2o.common.page.PageBean;
import com.gomeo2o.common.page.PageParam;

import javax.sql.DataSource;

public class MemberShopFavoriteFacadeImpl extends BaseFacade implements MemberShopFavoriteFacade {

	public MemberShopFavoriteFacadeImpl(DataSource dataSource) {
		super(dataSource);
	}

	public CommonResultEntity<PageBean> listPage(PageParam pageParam, Long userId) {
		return call(() -> ok(page(pageParam, MemberShopFavorite.class, "from member_shop_favorite where userId = ?",
				userId)), pageParam, userId);
	}

	public CommonResultEntity<Void> deleteShopFavorite(Long userId, Long shopId, String uuid) {
		// A row goes when either the user id or the uuid matches the shop. Only shopId is
		// required, so with null userId and uuid nothing matches and the result is DELETE_FAIL.
		return call(() -> deleted(update("delete from member_shop_favorite where (userId = ? or uuid = ?) and shopId = ?",
				userId, uuid, shopId)), shopId);
	}

	public CommonResultEntity<Void> cancelShopFavorite(Long userId, Long shopId) {
		// Unlike deleteShopFavorite, this requires both ids and ignores the uuid.
		return call(() -> deleted(update("delete from member_shop_favorite where userId = ? and shopId = ?", userId,
				shopId)), userId, shopId);
	}

	public CommonResultEntity<Void> insertShopFavorite(MemberShopFavorite favorite) {
		return call(() -> updated(update("insert into member_shop_favorite (userId, shopId, uuid) values (?, ?, ?)",
				favorite.getUserId(), favorite.getShopId(), favorite.getUuid())), favorite);
	}

	public CommonResultEntity<Long> countByUserId(Long userId) {
		return call(() -> ok(count("select count(*) from member_shop_favorite where userId = ?", userId)), userId);
	}

	public CommonResultEntity<Long> countByShopId(Long shopId) {
		// Counts favorites for the shop across all users.
		return call(() -> ok(count("select count(*) from member_shop_favorite where shopId = ?", shopId)), shopId);
	}

	public CommonResultEntity<Boolean> isCollection(Long userId, Long shopId) {
		return call(() -> ok(count("select count(*) from member_shop_favorite where userId = ? and shopId = ?", userId,
				shopId) > 0), userId, shopId);
	}
}
