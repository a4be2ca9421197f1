package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.model.RebateModel;
import cn.com.cyroza.user.service.MemberRebateFacade;
import cn.com.cyroza.user.util.CommonProperty;

import com.gomeo2o.common.entity.CommonResultEntity;

import javax.sql.DataSource;
import java.sql.Timestamp;

/**
 * Builds a RebateModel for one member from three count queries on the member table.
 */
public class MemberRebateFacadeImpl extends BaseFacade implements MemberRebateFacade {

	public MemberRebateFacadeImpl(DataSource dataSource) {
		super(dataSource);
	}

	public CommonResultEntity<RebateModel> getUserRebateInfo(Long userId) {
		return call(() -> {
			// An unknown memberId yields NOT_FOUND before any recommendation is counted.
			if (count("select count(*) from member where memberId = ?", userId) == 0) {
				return found(null);
			}
			RebateModel rebate = new RebateModel();
			rebate.setUserId(userId);
			rebate.setRecommendCount(count("select count(*) from member where recommendMemberId = ?", userId));
			// The cutoff is now minus REBATE_DAYS days in milliseconds. With REBATE_DAYS of 30,
			// that is 2,592,000,000 ms back. The L suffix keeps the product in long arithmetic.
			rebate.setRebateCount(count("select count(*) from member where recommendMemberId = ? and recommendTime >= ?",
					userId, new Timestamp(System.currentTimeMillis() - CommonProperty.REBATE_DAYS * 86400000L)));
			return ok(rebate);
		}, userId);
	}
}
