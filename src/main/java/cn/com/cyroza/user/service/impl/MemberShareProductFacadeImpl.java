package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.model.MemberShareProduct;
import cn.com.cyroza.user.service.MemberShareProductFacade;

import com.gomeo2o.common.entity.CommonResultEntity;

import javax.sql.DataSource;

/**
 * Records and counts product shares in member_share_product.
 */
public class MemberShareProductFacadeImpl extends BaseFacade implements MemberShareProductFacade {

	public MemberShareProductFacadeImpl(DataSource dataSource) {
		super(dataSource);
	}

	public CommonResultEntity<Void> insert(MemberShareProduct share) {
		// The insert goes through update, so success only means one row was affected. No generated
		// id is returned.
		return call(() -> updated(update("insert into member_share_product (userId, productId) values (?, ?)",
				share.getUserId(), share.getProductId())), share);
	}

	public CommonResultEntity<Long> count(Long userId, String productId) {
		// A null productId disables the product filter, so every share by the user is counted.
		return call(() -> ok(count("select count(*) from member_share_product where userId = ?"
				+ " and (? is null or productId = ?)", userId, productId, productId)), userId);
	}
}
