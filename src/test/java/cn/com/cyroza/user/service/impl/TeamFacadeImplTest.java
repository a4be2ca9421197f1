/*
 * Drives the team and team-membership facades against one database per test. Teams are created
 * through create, then membership moves through apply, invite, approve, refuse, cancel,
 * back-office join and quit. state reads the resulting row back. Rejected moves are checked by
 * their CodeUtil codes.
 */
package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.model.MemberTeam;
import cn.com.cyroza.user.model.MemberTeamMembers;
import cn.com.cyroza.user.service.MemberTeamFacade;
import cn.com.cyroza.user.service.MemberTeamMembersFacade;

import org.junit.Test;

import java.util.Map;

import static cn.com.cyroza.user.util.CodeUtil.*;
import static cn.com.cyroza.user.util.CommonProperty.*;
import static org.junit.Assert.*;

public class TeamFacadeImplTest extends FacadeTestBase {

	private final MemberTeamFacade teams = new MemberTeamFacadeImpl(dataSource);
	private final MemberTeamMembersFacade members = new MemberTeamMembersFacadeImpl(dataSource);

	private Long create(String name, Long captainId) {
		MemberTeam team = new MemberTeam();
		team.setTeamName(name);
		team.setCaptainId(captainId);
		return teams.insert(team).getData();
	}

	/**
	 * Pages queryAllTeamMember with teamId and memberId filters and returns the state of the first
	 * record; an empty page makes get(0) throw.
	 */
	private Object state(Long teamId, Long userId) {
		return ((MemberTeamMembers) ok(members.queryAllTeamMember(page, Map.of("teamId", teamId, "memberId", userId)))
				.getRecordList().get(0)).getState();
	}

	@Test
	public void teams() {
		Long id = create("red", 1L);
		create("blue", 2L);
		// isSeedUser returns the id of the team that user 1 captains.
		assertEquals(id, ok(teams.isSeedUser(1L)));
		// Re-inserting a team whose captain already leads one gives HAVE_TEAM.
		assertEquals(HAVE_TEAM, teams.insert(ok(teams.getById(id))).getCode());
		MemberTeam filter = new MemberTeam();
		filter.setTeamName("re");
		// The filter "re" matches "red" but not "blue", so names match on a fragment.
		assertEquals(1, ok(teams.queryAllTeams(page, filter)).getTotalCount());
		ok(teams.updateImTeamId(id, 88L));
		ok(teams.deleteTeam(id));
		// After deleteTeam, isSeedUser and queryAllTeams no longer see the team, while
		// queryAllTeamsUsedBack still lists it and queryAllTeamsByBack counts both teams, deleted
		// one included.
		assertNull(ok(teams.isSeedUser(1L)));
		assertEquals(0, ok(teams.queryAllTeams(page, filter)).getTotalCount());
		assertEquals(1, ok(teams.queryAllTeamsUsedBack(page, filter)).getTotalCount());
		assertEquals(2, ok(teams.queryAllTeamsByBack(page, new MemberTeam())).getTotalCount());
		// Applying to a deleted team gives NOT_FOUND.
		assertEquals(NOT_FOUND, members.applyJoinTeam(id, 3L).getCode());
	}

	@Test
	public void membershipByApplication() {
		Long red = create("red", 1L);
		Long blue = create("blue", 2L);
		ok(members.applyJoinTeam(red, 3L));
		assertEquals(REPEAT_JOIN_TEAM, members.applyJoinTeam(red, 3L).getCode());
		members.applyJoinTeam(blue, 3L);
		members.applyJoinTeam(red, 4L);
		// User 3 applied to both teams and user 4 to red, so red has two pending applications.
		assertEquals(2, ok(members.queryTeamApply(page, red)).getTotalCount());
		ok(members.captainAgreeJoinTeam(red, 3L));
		// Approving user 3 into red disables that user's pending application to blue, and any
		// later application by user 3 gives HAVE_TEAM.
		assertEquals(TEAM_MEMBERS_STATE_DISABLED, state(blue, 3L));
		assertEquals(HAVE_TEAM, members.applyJoinTeam(blue, 3L).getCode());
		ok(members.refuseApplyJoinTeam(red, 4L));
		// Once refused by red, user 4 is free to apply to blue, and cancelling that application
		// records TEAM_MEMBERS_APPLY_CANCEL_BY_USER.
		members.applyJoinTeam(blue, 4L);
		ok(members.cancelApplyJoinTeam(blue, 4L));
		assertEquals(TEAM_MEMBERS_APPLY_CANCEL_BY_USER, state(blue, 4L));
	}

	@Test
	public void membershipByInvitation() {
		Long red = create("red", 1L);
		members.applyJoinTeamByUser(red, 3L);
		members.applyJoinTeamByUser(red, 4L);
		// Each user sees only their own invitations, so user 3 counts one.
		assertEquals(1, ok(members.queryUserInvited(page, 3L)).getTotalCount());
		assertEquals(Integer.valueOf(TEAM_MEMBERS_STATE_ENABLED), ok(members.memberAgreeJoinTeam(red, 3L)).getState());
		ok(members.refuseJoinTeamByUser(red, 4L));
		// After refusing the invitation, user 4 can no longer accept it and gets UPDATE_FAIL.
		assertEquals(UPDATE_FAIL, members.memberAgreeJoinTeam(red, 4L).getCode());
	}

	@Test
	public void leavingAndQueries() {
		Long red = create("red", 1L);
		MemberTeamMembers row = new MemberTeamMembers();
		row.setTeamId(red);
		row.setMemberId(3L);
		ok(members.joinTeamInBack(row));
		// Adding the same member again through the back office gives HAVE_TEAM.
		assertEquals(HAVE_TEAM, members.joinTeamInBack(row).getCode());
		row.setMemberId(4L);
		members.joinTeamInBack(row);
		ok(members.getById(ok(members.queryByUserId(row)).getId()));
		assertEquals(1, ok(members.queryTeamMembersByMemberId(page, 4L)).getTotalCount());
		assertEquals(1, ok(members.queryTeamMembersByTeamId(page, red, Map.of("isCaptain", TEAM_CAPTAIN))).getTotalCount());
		assertNotNull(ok(members.queryQuitTeam(red, 4L)));
		ok(members.quitTeamByBack(red, 4L));
		ok(members.quitTeam(red, 3L));
		// An ordinary member quitting closes only that membership; the team stays enabled until
		// its captain, user 1, quits, which sets TEAM_DISMISS.
		assertEquals(TEAM_MEMBERS_CLOSE, state(red, 3L));
		assertEquals(Integer.valueOf(TEAM_MEMBERS_STATE_ENABLED), ok(teams.getById(red)).getState());
		ok(members.quitTeam(red, 1L));
		assertEquals(Integer.valueOf(TEAM_DISMISS), ok(teams.getById(red)).getState());
	}
}
