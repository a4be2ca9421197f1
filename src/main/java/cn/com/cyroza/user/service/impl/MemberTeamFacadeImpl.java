/*
 * Manages teams in member_team and memberships in member_team_members, where each membership row's
 * state records its stage. Creating a team checks that the captain has no enabled membership,
 * inserts the team, then joins the captain. join inserts an enabled membership and then disables
 * that member's pending rows. Dismissing marks the team's open memberships and the team itself
 * with TEAM_DISMISS. teamOf, join, joined and dismiss are package-private, so other classes in
 * this package can call them.
 */
package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.model.MemberTeam;
import cn.com.cyroza.user.service.MemberTeamFacade;

import com.gomeo2o.common.entity.CommonResultEntity;
import com.gomeo2o.common.page.PageBean;
import com.gomeo2o.common.page.PageParam;

import org.apache.commons.dbutils.handlers.ScalarHandler;

import javax.sql.DataSource;
import java.sql.SQLException;

import static cn.com.cyroza.user.util.CodeUtil.*;
import static cn.com.cyroza.user.util.CommonProperty.*;

public class MemberTeamFacadeImpl extends BaseFacade implements MemberTeamFacade {

	public MemberTeamFacadeImpl(DataSource dataSource) {
		super(dataSource);
	}

	public CommonResultEntity<PageBean> queryAllTeams(PageParam pageParam, MemberTeam memberTeam) {
		// Only teams whose state equals TEAM_MEMBERS_STATE_ENABLED are listed. The two variants
		// below pass null and list teams in any state.
		return teams(pageParam, memberTeam, TEAM_MEMBERS_STATE_ENABLED);
	}

	public CommonResultEntity<PageBean> queryAllTeamsUsedBack(PageParam pageParam, MemberTeam memberTeam) {
		return teams(pageParam, memberTeam, null);
	}

	public CommonResultEntity<PageBean> queryAllTeamsByBack(PageParam pageParam, MemberTeam memberTeam) {
		return teams(pageParam, memberTeam, null);
	}

	public CommonResultEntity<Void> updateImTeamId(Long id, Long teamIMId) {
		return call(() -> updated(update("update member_team set teamIMId = ? where id = ?", teamIMId, id)), id);
	}

	public CommonResultEntity<Void> deleteTeam(Long id) {
		// The result reflects only the member_team update. Membership rows are updated first
		// whether or not the team exists.
		return call(() -> updated(dismiss(id)), id);
	}

	public CommonResultEntity<MemberTeam> getById(Long id) {
		return call(() -> found(one(MemberTeam.class, "select * from member_team where id = ?", id)), id);
	}

	public CommonResultEntity<Long> insert(MemberTeam team) {
		return call(() -> {
			// A captain with an enabled membership in any team gets HAVE_TEAM, and nothing is
			// inserted.
			if (teamOf(team.getCaptainId()) != null) {
				return fail(HAVE_TEAM, HAVE_TEAM_MSG);
			}
			Long id = insert("insert into member_team (teamName, captainId, teamIMId, state) values (?, ?, ?, ?)",
					team.getTeamName(), team.getCaptainId(), team.getTeamIMId(), TEAM_MEMBERS_STATE_ENABLED);
			// The generated team id is needed here, so the captain's membership is created only
			// after the team row exists.
			join(id, team.getCaptainId(), TEAM_CAPTAIN);
			return ok(id);
		}, team);
	}

	public CommonResultEntity<Long> isSeedUser(Long userId) {
		// Returns ok with the member's team id, or ok with null data when the member has no
		// enabled membership.
		return call(() -> ok(teamOf(userId)), userId);
	}

	private CommonResultEntity<PageBean> teams(PageParam pageParam, MemberTeam team, Integer state) {
		// A null state or teamName disables that filter through the doubled "? is null or"
		// binding. For example, teamName "ab" matches names containing "ab".
		return call(() -> ok(page(pageParam, MemberTeam.class, "from member_team where (? is null or state = ?) and (? is"
				+ " null or teamName like ?) and (? is null or captainId = ?)", state, state, like(team.getTeamName()),
				like(team.getTeamName()), team.getCaptainId(), team.getCaptainId())), pageParam, team);
	}

	Long teamOf(Long memberId) throws SQLException {
		// ScalarHandler returns teamId from the first enabled row, or null when none exists.
		return runner.query("select teamId from member_team_members where memberId = ? and state = ?",
				new ScalarHandler<Long>(), memberId, TEAM_MEMBERS_STATE_ENABLED);
	}

	/** 加入队伍, 用户其余待处理的申请和邀请随之失效 */
	void join(Long teamId, Long memberId, int isCaptain) throws SQLException {
		update("insert into member_team_members (teamId, memberId, isCaptain, state) values (?, ?, ?, ?)", teamId,
				memberId, isCaptain, TEAM_MEMBERS_STATE_ENABLED);
		// This runs after the insert, and joined only touches CHECKING and USER_APPLY rows, so the
		// new enabled row is left alone.
		joined(memberId);
	}

	void joined(Long memberId) throws SQLException {
		// Pending applications and invitations for the member are disabled in one statement,
		// whichever team they target.
		update("update member_team_members set state = ? where memberId = ? and state in (?, ?)",
				TEAM_MEMBERS_STATE_DISABLED, memberId, TEAM_MEMBERS_STATE_CHECKING, TEAM_MEMBERS_STATE_USER_APPLY);
	}

	int dismiss(Long id) throws SQLException {
		// Pending and enabled memberships are dismissed. Rows that are already disabled keep their
		// state.
		update("update member_team_members set state = ? where teamId = ? and state in (?, ?, ?)", TEAM_DISMISS, id,
				TEAM_MEMBERS_STATE_CHECKING, TEAM_MEMBERS_STATE_USER_APPLY, TEAM_MEMBERS_STATE_ENABLED);
		return update("update member_team set state = ? where id = ?", TEAM_DISMISS, id);
	}
}
