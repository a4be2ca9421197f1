/*
 * Manages goods favorites in member_goods_favorite: paging, adding, removing, counting and
 * membership checks. Rows can belong to a user id or to a device uuid. Some methods match a
 * product or a shop depending on which id is given.
 */
package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.model.MemberGoodsFavorite;
import cn.com.cyroza.user.service.MemberGoodsFavoriteFacade;

import com.gomeo2o.common.entity.CommonResultEntity;
import com.gomeo2o.common.page.PageBean;
import com.gomeo2o.common.page.PageParam;

import javax.sql.DataSource;

public class MemberGoodsFavoriteFacadeImpl extends BaseFacade implements MemberGoodsFavoriteFacade {

	public MemberGoodsFavoriteFacadeImpl(DataSource dataSource) {
		super(dataSource);
	}

	public CommonResultEntity<PageBean> listPage(PageParam pageParam, Long userId) {
		return call(() -> ok(page(pageParam, MemberGoodsFavorite.class, "from member_goods_favorite where userId = ?",
				userId)), pageParam, userId);
	}

	public CommonResultEntity<Void> deleteGoodFavorite(Long userId, Long productId, String uuid) {
		// A row is removed when either the user id or the device uuid matches. Only productId is
		// required. If both userId and uuid are null, no comparison is true and the result is
		// DELETE_FAIL.
		return call(() -> deleted(update("delete from member_goods_favorite where (userId = ? or uuid = ?) and productId = ?",
				userId, uuid, productId)), productId);
	}

	public CommonResultEntity<Void> cancelGoodsFavorite(Long userId, Long productId, Long shopId) {
		// For example, productId null with shopId 5 runs "shopId = ?" bound to 5. If both are
		// null, a null is bound and no row matches.
		return call(() -> deleted(update("delete from member_goods_favorite where userId = ? and " + target(productId),
				userId, productId != null ? productId : shopId)), userId);
	}

	public CommonResultEntity<Void> insertGoodsFavorite(MemberGoodsFavorite favorite) {
		// Inserted through update, so only the affected row count is checked. No generated id is
		// returned.
		return call(() -> updated(update("insert into member_goods_favorite (userId, productId, shopId, uuid)"
				+ " values (?, ?, ?, ?)",
				favorite.getUserId(), favorite.getProductId(), favorite.getShopId(), favorite.getUuid())), favorite);
	}

	public CommonResultEntity<Long> countByUserId(Long userId) {
		return call(() -> ok(count("select count(*) from member_goods_favorite where userId = ?", userId)), userId);
	}

	public CommonResultEntity<Long> countByProductId(Long userId, Long productId) {
		return call(() -> ok(count("select count(*) from member_goods_favorite where userId = ? and productId = ?",
				userId, productId)), userId, productId);
	}

	public CommonResultEntity<Boolean> isCollection(Long userId, Long productId, Long shopId) {
		// Uses the same productId-or-shopId choice as cancelGoodsFavorite and reports whether at
		// least one row matches.
		return call(() -> ok(count("select count(*) from member_goods_favorite where userId = ? and " + target(productId),
				userId, productId != null ? productId : shopId) > 0), userId);
	}

	private static String target(Long productId) {
		return productId != null ? "productId = ?" : "shopId = ?";
	}
}
