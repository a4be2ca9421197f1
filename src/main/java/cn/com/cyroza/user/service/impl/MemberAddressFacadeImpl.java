/*
 * Serves a user's delivery addresses from user_trade_info. Every read or change of an existing row
 * is scoped by userId as well as id. Deleting is a soft delete that sets status to
 * ADDRESS_STATE_DISABLED, and listing and the default lookup see only ADDRESS_STATE_ENABLE rows.
 * The single-default rule is kept by clearing isDefault on the user's other rows whenever a row
 * becomes default, either on insert or through setMemberAddressDefault.
 */
package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.service.MemberAddressFacade;
import cn.com.cyroza.user.util.CommonProperty;

import com.gomeo2o.common.entity.CommonResultEntity;

import io.terminus.ecp.user.model.UserTradeInfo;

import javax.sql.DataSource;
import java.sql.SQLException;
import java.util.List;

public class MemberAddressFacadeImpl extends BaseFacade implements MemberAddressFacade {

	public MemberAddressFacadeImpl(DataSource dataSource) {
		super(dataSource);
	}

	public CommonResultEntity<List<UserTradeInfo>> getAddressByUserId(Long userId) {
		// The ordering puts the default address first, then the rest by descending id.
		return call(() -> ok(list(UserTradeInfo.class, "select * from user_trade_info where userId = ? and status = ?"
				+ " order by isDefault desc, id desc", userId, CommonProperty.ADDRESS_STATE_ENABLE)), userId);
	}

	public CommonResultEntity<UserTradeInfo> getMemberAddress(Long userId, Long id) {
		// This lookup does not filter on status, so a soft-deleted address is still returned.
		return call(() -> found(one(UserTradeInfo.class, "select * from user_trade_info where userId = ? and id = ?",
				userId, id)), userId, id);
	}

	public CommonResultEntity<Void> updateMemberAddress(UserTradeInfo info) {
		// isDefault and status are left untouched. Null fields in info are written as null rather
		// than skipped.
		return call(() -> updated(update("update user_trade_info set name = ?, phone = ?, provinceCode = ?, cityCode = ?,"
				+ " regionCode = ?, street = ? where userId = ? and id = ?", info.getName(), info.getPhone(),
				info.getProvinceCode(), info.getCityCode(), info.getRegionCode(), info.getStreet(), info.getUserId(),
				info.getId())), info);
	}

	public CommonResultEntity<Void> setMemberAddressDefault(Long userId, Long id) {
		return call(() -> {
			int rows = update("update user_trade_info set isDefault = true where userId = ? and id = ? and status = ?",
					userId, id, CommonProperty.ADDRESS_STATE_ENABLE);
			// Other defaults are cleared only when the target row was updated. A missing or
			// disabled address therefore leaves the current default in place and returns
			// UPDATE_FAIL.
			if (rows > 0) {
				clearOtherDefaults(userId, id);
			}
			return updated(rows);
		}, userId, id);
	}

	public CommonResultEntity<Void> deleteMemberAddress(Long userId, Long id) {
		return call(() -> deleted(update("update user_trade_info set status = ? where userId = ? and id = ?",
				CommonProperty.ADDRESS_STATE_DISABLED, userId, id)), userId, id);
	}

	public CommonResultEntity<Long> insertMemberAddress(UserTradeInfo info) {
		return call(() -> {
			// A null isDefault counts as false.
			boolean isDefault = Boolean.TRUE.equals(info.getIsDefault());
			Long id = insert("insert into user_trade_info (userId, name, phone, provinceCode, cityCode, regionCode, street,"
					+ " isDefault, status) values (?, ?, ?, ?, ?, ?, ?, ?, ?)", info.getUserId(), info.getName(),
					info.getPhone(), info.getProvinceCode(), info.getCityCode(), info.getRegionCode(), info.getStreet(),
					isDefault, CommonProperty.ADDRESS_STATE_ENABLE);
			// The generated id is excluded, so the new row keeps its flag while the user's other
			// rows lose theirs.
			if (isDefault) {
				clearOtherDefaults(info.getUserId(), id);
			}
			return ok(id);
		}, info);
	}

	public CommonResultEntity<UserTradeInfo> getDefaultAddress(Long userId) {
		// If several enabled rows are flagged default, BeanHandler returns the first row.
		return call(() -> found(one(UserTradeInfo.class, "select * from user_trade_info where userId = ? and status = ?"
				+ " and isDefault = true", userId, CommonProperty.ADDRESS_STATE_ENABLE)), userId);
	}

	/**
	 * This also clears the flag on the user's disabled rows, since status is not filtered.
	 */
	private void clearOtherDefaults(Long userId, Long id) throws SQLException {
		update("update user_trade_info set isDefault = false where userId = ? and id <> ?", userId, id);
	}
}
