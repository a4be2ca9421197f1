package cn.com.cyroza.user.model;

import java.io.Serializable;

/**
 * Bean for one row of member_team. It is mapped by property name when teams are read and paged.
 * Its values are bound when a team is inserted.
 */
public class MemberTeam implements Serializable {
	private static final long serialVersionUID = 1L;
	// 主键
	private Long id;
	// 队伍名称
	private String teamName;
	// 队长ID
	private Long captainId;
	// 队伍IM ID
	private Long teamIMId;
	// 状态
	private Integer state;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	public Long getCaptainId() {
		return captainId;
	}
	public void setCaptainId(Long captainId) {
		this.captainId = captainId;
	}
	/**
	 * teamIMId is written at insert time and can later be replaced through updateImTeamId.
	 */
	public Long getTeamIMId() {
		return teamIMId;
	}
	public void setTeamIMId(Long teamIMId) {
		this.teamIMId = teamIMId;
	}
	/**
	 * state is set to TEAM_MEMBERS_STATE_ENABLED on insert and to TEAM_DISMISS when the team is
	 * dismissed.
	 */
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
}
