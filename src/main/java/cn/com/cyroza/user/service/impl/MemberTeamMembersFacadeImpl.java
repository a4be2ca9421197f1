/*
 * Manages the member_team_members rows that link a member to a team with an isCaptain flag and a
 * state, using SQL run through BaseFacade on the given DataSource. Invitations and applications go
 * through request, which inserts a row in a pending state. Accepting, refusing, cancelling,
 * quitting and removal all go through setState, an update guarded by the expected current state,
 * so a repeated or stale call changes zero rows. Team-level effects go to the MemberTeamFacadeImpl
 * in teams: a non-null teamOf blocks a new membership, joined follows an accepted one, dismiss
 * follows a captain quitting, and join handles back-office joins.
 */
package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.model.MemberTeamMembers;
import cn.com.cyroza.user.service.MemberTeamMembersFacade;

import com.gomeo2o.common.entity.CommonResultEntity;
import com.gomeo2o.common.page.PageBean;
import com.gomeo2o.common.page.PageParam;

import javax.sql.DataSource;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import static cn.com.cyroza.user.util.CodeUtil.*;
import static cn.com.cyroza.user.util.CommonProperty.*;

public class MemberTeamMembersFacadeImpl extends BaseFacade implements MemberTeamMembersFacade {

	/**
	 * Team helper built on the same DataSource; used here for teamOf, joined, join and dismiss.
	 */
	private final MemberTeamFacadeImpl teams;

	public MemberTeamMembersFacadeImpl(DataSource dataSource) {
		super(dataSource);
		teams = new MemberTeamFacadeImpl(dataSource);
	}

	public CommonResultEntity<PageBean> queryAllTeamMember(PageParam pageParam, Map<String, Object> params) {
		return call(() -> {
			// Each filter is optional. A key that is missing or maps to null makes its (? is null
			// or col = ?) clause true, which is why every value is bound twice. For example,
			// {teamId: 5} returns every row of team 5 in any state. The params map itself must not
			// be null; queryTeamMembersByTeamId passes a non-null copy.
			Object teamId = params.get("teamId"), memberId = params.get("memberId"), state = params.get("state"),
					isCaptain = params.get("isCaptain");
			return ok(page(pageParam, MemberTeamMembers.class, "from member_team_members where (? is null or teamId = ?)"
					+ " and (? is null or memberId = ?) and (? is null or state = ?) and (? is null or isCaptain = ?)",
					teamId, teamId, memberId, memberId, state, state, isCaptain, isCaptain));
		}, pageParam, params);
	}

	public CommonResultEntity<MemberTeamMembers> getById(Long id) {
		return call(() -> found(one(MemberTeamMembers.class, "select * from member_team_members where id = ?", id)), id);
	}

	public CommonResultEntity<MemberTeamMembers> queryByUserId(MemberTeamMembers memberTeamMembers) {
		// Only the member id of the argument is read, and only a row in TEAM_MEMBERS_STATE_ENABLED
		// is looked up.
		return call(() -> found(one(MemberTeamMembers.class, "select * from member_team_members where memberId = ?"
				+ " and state = ?", memberTeamMembers.getMemberId(), TEAM_MEMBERS_STATE_ENABLED)), memberTeamMembers);
	}

	public CommonResultEntity<Void> applyJoinTeam(Long teamId, Long userId) {
		// Creates the row in TEAM_MEMBERS_STATE_USER_APPLY, the state that cancelApplyJoinTeam,
		// refuseApplyJoinTeam, queryTeamApply and captainAgreeJoinTeam act on.
		return request(teamId, userId, TEAM_MEMBERS_STATE_USER_APPLY);
	}

	public CommonResultEntity<Void> applyJoinTeamByUser(Long teamId, Long userId) {
		// Creates the row in TEAM_MEMBERS_STATE_CHECKING, the state that refuseJoinTeamByUser,
		// queryUserInvited and memberAgreeJoinTeam act on.
		return request(teamId, userId, TEAM_MEMBERS_STATE_CHECKING);
	}

	public CommonResultEntity<Void> cancelApplyJoinTeam(Long teamId, Long userId) {
		// Only a row still in USER_APPLY moves. Once the captain has agreed or refused, zero rows
		// change.
		return move(teamId, userId, TEAM_MEMBERS_STATE_USER_APPLY, TEAM_MEMBERS_APPLY_CANCEL_BY_USER);
	}

	public CommonResultEntity<Void> refuseJoinTeamByUser(Long teamId, Long userId) {
		return move(teamId, userId, TEAM_MEMBERS_STATE_CHECKING, TEAM_MEMBERS_REFUSED_BY_USER);
	}

	public CommonResultEntity<Void> refuseApplyJoinTeam(Long teamId, Long userId) {
		return move(teamId, userId, TEAM_MEMBERS_STATE_USER_APPLY, TEAM_MEMBERS_REFUSED_BY_CAPTAIN);
	}

	public CommonResultEntity<PageBean> queryTeamApply(PageParam pageParam, Long teamId) {
		return call(() -> ok(page(pageParam, MemberTeamMembers.class, "from member_team_members where teamId = ?"
				+ " and state = ?", teamId, TEAM_MEMBERS_STATE_USER_APPLY)), pageParam, teamId);
	}

	public CommonResultEntity<PageBean> queryUserInvited(PageParam pageParam, Long userId) {
		return call(() -> ok(page(pageParam, MemberTeamMembers.class, "from member_team_members where memberId = ?"
				+ " and state = ?", userId, TEAM_MEMBERS_STATE_CHECKING)), pageParam, userId);
	}

	public CommonResultEntity<Void> captainAgreeJoinTeam(Long teamId, Long userId) {
		return agree(teamId, userId, TEAM_MEMBERS_STATE_USER_APPLY);
	}

	public CommonResultEntity<MemberTeamMembers> memberAgreeJoinTeam(Long teamId, Long userId) {
		CommonResultEntity<Void> agreed = agree(teamId, userId, TEAM_MEMBERS_STATE_CHECKING);
		// After a successful agree, the enabled membership row is reloaded and returned. A failed
		// agree is passed on through failed, which changes its result type.
		return agreed.getCode() != SUCCESS ? failed(agreed) : queryQuitTeam(teamId, userId);
	}

	public CommonResultEntity<MemberTeamMembers> queryQuitTeam(Long teamId, Long userId) {
		return call(() -> found(one(MemberTeamMembers.class, "select * from member_team_members where teamId = ?"
				+ " and memberId = ? and state = ?", teamId, userId, TEAM_MEMBERS_STATE_ENABLED)), teamId, userId);
	}

	public CommonResultEntity<Void> quitTeam(Long teamId, Long userId) {
		return call(() -> {
			// Only an enabled membership is closed. Only when that changed a row and the leaver is
			// the team's captainId is the whole team dismissed, so a call for a non-member never
			// dismisses anything.
			int rows = setState(teamId, userId, TEAM_MEMBERS_STATE_ENABLED, TEAM_MEMBERS_CLOSE);
			if (rows > 0 && count("select count(*) from member_team where id = ? and captainId = ?", teamId, userId) > 0) {
				teams.dismiss(teamId);
			}
			return updated(rows);
		}, teamId, userId);
	}

	public CommonResultEntity<Void> quitTeamByBack(Long teamId, Long userId) {
		// Same transition as quitTeam but to TEAM_MEMBERS_SHOT_OFF and without the captain check,
		// so this method never calls dismiss.
		return move(teamId, userId, TEAM_MEMBERS_STATE_ENABLED, TEAM_MEMBERS_SHOT_OFF);
	}

	public CommonResultEntity<PageBean> queryTeamMembersByMemberId(PageParam pageParam, Long memberId) {
		return call(() -> ok(page(pageParam, MemberTeamMembers.class, "from member_team_members where memberId = ?",
				memberId)), pageParam, memberId);
	}

	public CommonResultEntity<Void> joinTeamInBack(MemberTeamMembers teamMembers) {
		return call(() -> {
			// A member who already has a team gets HAVE_TEAM. Otherwise isCaptain defaults to
			// TEAM_MEMBER when it is null, and the rest of the work goes to teams.join.
			if (teams.teamOf(teamMembers.getMemberId()) != null) {
				return fail(HAVE_TEAM, HAVE_TEAM_MSG);
			}
			teams.join(teamMembers.getTeamId(), teamMembers.getMemberId(),
					teamMembers.getIsCaptain() == null ? TEAM_MEMBER : teamMembers.getIsCaptain());
			return ok(null);
		}, teamMembers);
	}

	public CommonResultEntity<PageBean> queryTeamMembersByTeamId(PageParam pageParam, Long teamId,
			Map<String, Object> params) {
		// Copies params so the caller's map is untouched and a null map works. The teamId argument
		// overrides any teamId key already in the map.
		Map<String, Object> filter = params == null ? new HashMap<>() : new HashMap<>(params);
		filter.put("teamId", teamId);
		return queryAllTeamMember(pageParam, filter);
	}

	/**
	 * The checks run in order. The team must exist with state TEAM_MEMBERS_STATE_ENABLED, the user
	 * must have no team, and no pending CHECKING or USER_APPLY row may exist for this pair. Only
	 * then is a plain TEAM_MEMBER row inserted in the given state.
	 */
	private CommonResultEntity<Void> request(Long teamId, Long userId, int state) {
		return call(() -> {
			if (count("select count(*) from member_team where id = ? and state = ?", teamId, TEAM_MEMBERS_STATE_ENABLED)
					== 0) {
				return found(null);
			}
			if (teams.teamOf(userId) != null) {
				return fail(HAVE_TEAM, HAVE_TEAM_MSG);
			}
			if (count("select count(*) from member_team_members where teamId = ? and memberId = ? and state in (?, ?)",
					teamId, userId, TEAM_MEMBERS_STATE_CHECKING, TEAM_MEMBERS_STATE_USER_APPLY) > 0) {
				return fail(REPEAT_JOIN_TEAM, REPEAT_JOIN_TEAM_MSG);
			}
			return updated(update("insert into member_team_members (teamId, memberId, isCaptain, state)"
					+ " values (?, ?, ?, ?)", teamId, userId, TEAM_MEMBER, state));
		}, teamId, userId);
	}

	/**
	 * Moves a pending row from the given state to enabled. teams.joined runs only when a row
	 * actually changed, so repeating the call has no further effect.
	 */
	private CommonResultEntity<Void> agree(Long teamId, Long userId, int from) {
		return call(() -> {
			int rows = setState(teamId, userId, from, TEAM_MEMBERS_STATE_ENABLED);
			if (rows > 0) {
				teams.joined(userId);
			}
			return updated(rows);
		}, teamId, userId);
	}

	private CommonResultEntity<Void> move(Long teamId, Long userId, int from, int to) {
		return call(() -> updated(setState(teamId, userId, from, to)), teamId, userId);
	}

	/**
	 * A compare-and-set on state: the where clause includes the expected from-state. The returned
	 * row count is 0 when the row is missing or has already moved, and callers branch on that
	 * count.
	 */
	private int setState(Long teamId, Long userId, int from, int to) throws SQLException {
		return update("update member_team_members set state = ? where teamId = ? and memberId = ? and state = ?", to,
				teamId, userId, from);
	}
}
