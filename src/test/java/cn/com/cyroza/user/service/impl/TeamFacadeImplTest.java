package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.model.MemberTeam;
import cn.com.cyroza.user.model.MemberTeamMembers;
import cn.com.cyroza.user.service.MemberTeamFacade;
import cn.com.cyroza.user.service.MemberTeamMembersFacade;
import cn.com.cyroza.user.util.CommonProperty;

import com.gomeo2o.common.page.PageParam;

import org.junit.Test;

import javax.sql.DataSource;
import java.util.Collections;

import static cn.com.cyroza.user.util.CodeUtil.*;
import static org.junit.Assert.*;

public class TeamFacadeImplTest {

	private final DataSource dataSource = Db.create();
	private final MemberTeamFacade teams = new MemberTeamFacadeImpl(dataSource);
	private final MemberTeamMembersFacade members = new MemberTeamMembersFacadeImpl(dataSource);
	private final PageParam page = new PageParam(1, 10);

	private Long create(String name, Long captainId) {
		MemberTeam team = new MemberTeam();
		team.setTeamName(name);
		team.setCaptainId(captainId);
		return teams.insert(team).getData();
	}

	private int state(Long teamId, Long userId) {
		return members.queryAllTeamMember(page, Collections.singletonMap("teamId", teamId)).getData().getRecordList()
				.stream().map(row -> (MemberTeamMembers) row).filter(row -> row.getMemberId().equals(userId))
				.findFirst().get().getState();
	}

	@Test
	public void teams() {
		Long id = create("红队", 1L);
		create("蓝队", 2L);
		assertEquals(id, teams.isSeedUser(1L).getData());
		assertEquals(HAVE_TEAM, teams.insert(teams.getById(id).getData()).getCode());
		MemberTeam filter = new MemberTeam();
		filter.setTeamName("红");
		assertEquals(1, teams.queryAllTeams(page, filter).getData().getTotalCount());
		assertEquals(SUCCESS, teams.updateImTeamId(id, 88L).getCode());
		assertEquals(Long.valueOf(88), teams.getById(id).getData().getTeamIMId());
		assertEquals(SUCCESS, teams.deleteTeam(id).getCode());
		assertNull(teams.isSeedUser(1L).getData());
		assertEquals(1, teams.queryAllTeams(page, new MemberTeam()).getData().getTotalCount());
		assertEquals(2, teams.queryAllTeamsUsedBack(page, new MemberTeam()).getData().getTotalCount());
		filter.setCaptainId(1L);
		assertEquals(1, teams.queryAllTeamsByBack(page, filter).getData().getTotalCount());
		assertEquals(NOT_FOUND, members.applyJoinTeam(id, 3L).getCode());
	}

	@Test
	public void membershipByApplication() {
		Long red = create("红队", 1L);
		Long blue = create("蓝队", 2L);
		assertEquals(SUCCESS, members.applyJoinTeam(red, 3L).getCode());
		assertEquals(REPEAT_JOIN_TEAM, members.applyJoinTeam(red, 3L).getCode());
		members.applyJoinTeam(blue, 3L);
		members.applyJoinTeam(red, 4L);
		assertEquals(2, members.queryTeamApply(page, red).getData().getTotalCount());
		assertEquals(SUCCESS, members.captainAgreeJoinTeam(red, 3L).getCode());
		assertEquals(CommonProperty.TEAM_MEMBERS_STATE_DISABLED, state(blue, 3L));
		assertEquals(HAVE_TEAM, members.applyJoinTeam(blue, 3L).getCode());
		assertEquals(SUCCESS, members.refuseApplyJoinTeam(red, 4L).getCode());
		members.applyJoinTeam(blue, 4L);
		assertEquals(SUCCESS, members.cancelApplyJoinTeam(blue, 4L).getCode());
		assertEquals(CommonProperty.TEAM_MEMBERS_APPLY_CANCEL_BY_USER, state(blue, 4L));
	}

	@Test
	public void membershipByInvitation() {
		Long red = create("红队", 1L);
		members.applyJoinTeamByUser(red, 3L);
		members.applyJoinTeamByUser(red, 4L);
		assertEquals(1, members.queryUserInvited(page, 3L).getData().getTotalCount());
		assertEquals(CommonProperty.TEAM_MEMBERS_STATE_ENABLED,
				members.memberAgreeJoinTeam(red, 3L).getData().getState().intValue());
		assertEquals(SUCCESS, members.refuseJoinTeamByUser(red, 4L).getCode());
		assertEquals(UPDATE_FAIL, members.memberAgreeJoinTeam(red, 4L).getCode());
	}

	@Test
	public void leavingAndQueries() {
		Long red = create("红队", 1L);
		MemberTeamMembers row = new MemberTeamMembers();
		row.setTeamId(red);
		row.setMemberId(3L);
		assertEquals(SUCCESS, members.joinTeamInBack(row).getCode());
		assertEquals(HAVE_TEAM, members.joinTeamInBack(row).getCode());
		row.setMemberId(4L);
		members.joinTeamInBack(row);
		MemberTeamMembers mine = members.queryByUserId(row).getData();
		assertEquals(mine.getId(), members.getById(mine.getId()).getData().getId());
		assertEquals(1, members.queryTeamMembersByMemberId(page, 4L).getData().getTotalCount());
		assertEquals(1, members.queryTeamMembersByTeamId(page, red,
				Collections.singletonMap("isCaptain", CommonProperty.TEAM_CAPTAIN)).getData().getTotalCount());
		assertNotNull(members.queryQuitTeam(red, 4L).getData());
		assertEquals(SUCCESS, members.quitTeamByBack(red, 4L).getCode());
		assertEquals(SUCCESS, members.quitTeam(red, 3L).getCode());
		assertEquals(CommonProperty.TEAM_MEMBERS_CLOSE, state(red, 3L));
		assertEquals(Integer.valueOf(CommonProperty.TEAM_MEMBERS_STATE_ENABLED), teams.getById(red).getData().getState());
		assertEquals(SUCCESS, members.quitTeam(red, 1L).getCode());
		assertEquals(Integer.valueOf(CommonProperty.TEAM_DISMISS), teams.getById(red).getData().getState());
	}
}
