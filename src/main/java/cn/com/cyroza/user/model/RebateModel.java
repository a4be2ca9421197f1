package cn.com.cyroza.user.model;

import java.io.Serializable;

/**
 * Serializable result of getUserRebateInfo. recommendCount counts every member whose recommender
 * is userId. rebateCount counts only those recommended within the last REBATE_DAYS days.
 */
public class RebateModel implements Serializable {
	private static final long serialVersionUID = 1L;
	// 用户ID
	private Long userId;
	// 推荐人数
	private Long recommendCount;
	// 返利期内的推荐人数
	private Long rebateCount;
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public Long getRecommendCount() {
		return recommendCount;
	}
	public void setRecommendCount(Long recommendCount) {
		this.recommendCount = recommendCount;
	}
	public Long getRebateCount() {
		return rebateCount;
	}
	public void setRebateCount(Long rebateCount) {
		this.rebateCount = rebateCount;
	}
}
