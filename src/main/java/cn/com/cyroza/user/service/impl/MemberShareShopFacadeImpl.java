package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.model.MemberShareShop;
import cn.com.cyroza.user.service.MemberShareShopFacade;

import com.gomeo2o.common.entity.CommonResultEntity;

import javax.sql.DataSource;

/**
 * Records and counts shop shares in member_share_shop.
 */
public class MemberShareShopFacadeImpl extends BaseFacade implements MemberShareShopFacade {

	public MemberShareShopFacadeImpl(DataSource dataSource) {
		super(dataSource);
	}

	public CommonResultEntity<Void> insert(MemberShareShop share) {
		// The insert goes through update, so only the affected row count is checked. No id comes
		// back.
		return call(() -> updated(update("insert into member_share_shop (userId, shopId) values (?, ?)",
				share.getUserId(), share.getShopId())), share);
	}

	public CommonResultEntity<Long> count(Long userId, String shopId) {
		// A null shopId disables the shop filter, so every shop share by the user is counted.
		return call(() -> ok(count("select count(*) from member_share_shop where userId = ?"
				+ " and (? is null or shopId = ?)", userId, shopId, shopId)), userId);
	}
}
