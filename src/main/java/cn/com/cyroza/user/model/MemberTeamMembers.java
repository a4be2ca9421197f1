package cn.com.cyroza.user.model;

import java.io.Serializable;

/**
 * Bean whose properties match the columns that MemberTeamFacadeImpl.join writes to
 * member_team_members: team id, member id, captain flag and state.
 */
public class MemberTeamMembers implements Serializable {
	private static final long serialVersionUID = 1L;
	// 主键
	private Long id;
	// 队伍ID
	private Long teamId;
	// 用户ID
	private Long memberId;
	// 是否队长
	private Integer isCaptain;
	// 状态
	private Integer state;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getTeamId() {
		return teamId;
	}
	public void setTeamId(Long teamId) {
		this.teamId = teamId;
	}
	public Long getMemberId() {
		return memberId;
	}
	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}
	/**
	 * isCaptain is an Integer flag. join stores TEAM_CAPTAIN here for the member who creates the
	 * team.
	 */
	public Integer getIsCaptain() {
		return isCaptain;
	}
	public void setIsCaptain(Integer isCaptain) {
		this.isCaptain = isCaptain;
	}
	/**
	 * state moves between the pending, enabled, disabled and dismissed values used by the team
	 * facade.
	 */
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
}
