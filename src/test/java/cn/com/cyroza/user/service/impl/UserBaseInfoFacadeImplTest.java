/*
 * Covers the account facade on the per-test database: account creation and lookup, password and
 * third-party login, profile and identity updates, back-office queries, IM ids and employee
 * checks, and the verify-code flows. Those flows run in a fixed order. A send call returns a token
 * and appends the code to outbox.log, code reads the newest code for that address, and a check
 * call trades token plus code for the token that the final update or register call needs.
 */
package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.model.*;
import cn.com.cyroza.user.service.UserBaseInfoFacade;

import io.terminus.ecp.user.model.User;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static cn.com.cyroza.user.util.CodeUtil.*;
import static cn.com.cyroza.user.util.CommonProperty.*;
import static org.junit.Assert.*;

public class UserBaseInfoFacadeImplTest extends FacadeTestBase {

	private final UserBaseInfoFacade facade = new UserBaseInfoFacadeImpl(dataSource);

	/**
	 * Creates an account whose nickname equals its login, with an email built from the login and
	 * password abc123, and returns its member id; a null mobile leaves the account without one.
	 */
	private Long add(String login, String mobile) {
		UserModel user = new UserModel();
		user.setLogin(login);
		user.setNikeName(login);
		user.setMobile(mobile);
		user.setEmail(login + "@mail.cn");
		user.setPassword("abc123");
		return ok(facade.addProfileUserInfo(user));
	}

	@Test
	public void accounts() {
		Long id = add("zhang", "138");
		UserModel user = ok(facade.getProfileUserInfoById(id));
		// Re-adding an account that already exists gives REGIST_LOGIN_CODE.
		assertEquals(REGIST_LOGIN_CODE, facade.addProfileUserInfo(user).getCode());
		user.setMobile(null);
		user.setEmail(null);
		user.setLogin("8");
		user.setPassword("123456");
		// The all-digit password 123456 is rejected with PASSWORD_ERROR, while pass1 is accepted
		// below.
		assertEquals(PASSWORD_ERROR, facade.addProfileUserInfo(user).getCode());
		user.setPassword("pass1");
		ok(facade.addProfileUserBatch(user, 2));
		// The batch appends 1..count to the login, so login "8" with count 2 yields "81" and "82";
		// member 81 is expected to carry login "81".
		assertTrue(ok(facade.existUser("82")));
		assertEquals("81", ok(facade.queryGomeUserById(81L)).getLogin());
		assertTrue(ok(facade.userExistOrNot(id)));
		user = ok(facade.doLogin("zhang@mail.cn", "abc123", null, null, null));
		// toString must not expose the token or the password.
		assertFalse(user.toString().contains(user.getToken()) || user.toString().contains(user.getPassword()));
		ok(facade.initialPassword(id, "new1"));
		// After initialPassword the old password fails with PARAMS_ERROR; once the account is
		// frozen, even the new password gets REGIST_LOGIN_CODE.
		assertEquals(PARAMS_ERROR, facade.doLogin("zhang", "abc123", null, null, null).getCode());
		assertEquals(PARAMS_ERROR, facade.updateUserFreeze(id, "X").getCode());
		ok(facade.updateUserFreeze(id, FROZEN));
		assertEquals(REGIST_LOGIN_CODE, facade.doLogin("zhang", "new1", null, null, null).getCode());
	}

	@Test
	public void thirdPartyLogin() {
		UserModel sns = new UserModel();
		sns.setSNSUserId("wx-1");
		sns.setSNSUserName("wx");
		sns.setWhereFrom(SNSLOGIN_WECHAT);
		Long id = ok(facade.doSNSLogin(sns, null, null)).getMemberId();
		// A second login with the same third-party user id returns the same member instead of
		// creating another one.
		assertEquals(id, ok(facade.doSNSLogin(sns, null, null)).getMemberId());
		assertEquals("wx-1", ok(facade.getThirdPartyUserByMemberId(id)).getSnsUserId());
		assertEquals("wx", ok(facade.queryUserByOuterUserId("wx-1")).getNikeName());
	}

	@Test
	public void profileAndIdentity() throws Exception {
		Long id = add("li", "137");
		ok(facade.updateUploadImagePath(id, "a.png"));
		ok(facade.updateLoveLifeAuth(id, 2));
		// A recommender id that matches no member is rejected with PARAMS_ERROR.
		assertEquals(PARAMS_ERROR, facade.updateRecommenderUserId(id, "999").getCode());
		ok(facade.updateRecommenderUserId(id, add("wang", "136").toString()));
		// The raw team row lets getUserInfoDetail report team 5 alongside the recommender's
		// nickname.
		sql("insert into member_team_members (teamId, memberId, isCaptain, state) values (5, ?, 0, 1)", id);
		UserModel user = ok(facade.getUserInfoDetail(id));
		assertEquals("wang", user.getRecommendNickName());
		assertEquals(Long.valueOf(5), user.getTeamId());
		user = new UserModel();
		user.setMemberId(id);
		user.setUserName("li4");
		assertEquals(Integer.valueOf(1), ok(facade.updateUserInfo(user)));
		assertEquals("a.png", ok(facade.registUserUpdate(user)).getImagePath());
		ok(facade.saveUserIdentityVerifyDetail(user));
		assertEquals(IDENTITY_VERIFY_STATUS_CHECKING,
				ok(facade.getUserIdentityVerifyDetailById(id)).getIdentityVerifyStatus());
		user.setIdentityVerifyStatus(IDENTITY_VERIFY_STATUS_UNCHECK);
		assertEquals(PARAMS_ERROR, facade.updateIdentityVerifyStatus(user).getCode());
		user.setIdentityVerifyStatus(IDENTITY_VERIFY_STATUS_FAIL);
		assertEquals(Integer.valueOf(1), ok(facade.updateIdentityVerifyStatus(user)));
	}

	@Test
	public void backOffice() throws Exception {
		Long seller = add("shop", "135");
		Long buyer = add("buyer", "134");
		ok(facade.updateRecommenderUserId(buyer, seller.toString()));
		ok(facade.updateMemberRole(seller, 3));
		// An unknown member id 99 gives ROLE_CHANGE.
		assertEquals(ROLE_CHANGE, facade.updateMemberRole(99L, 3).getCode());
		assertTrue(ok(facade.updateUserState(buyer, 1)));
		User filter = new User();
		filter.setName("sho");
		assertEquals(1, ok(facade.queryAllUsers(page, filter)).getTotalCount());
		assertEquals(1, ok(facade.queryUsersByNickName(page, "sho")).getTotalCount());
		assertEquals(List.of(buyer), ok(facade.queryMemberIdsByNickName("buy")));
		// After role 3 is given to the seller, one account counts under USER_TYPE_SELLER and the
		// other under USER_TYPE_BUYER.
		assertEquals(1, ok(facade.queryAllMobilesByRole(page, USER_TYPE_SELLER)).getTotalCount());
		assertEquals(1, ok(facade.queryAllMobilesByRole(page, USER_TYPE_BUYER)).getTotalCount());
		sql("insert into member_team_members (teamId, memberId, isCaptain, state) values (5, ?, 1, 1)", seller);
		assertEquals(2, ok(facade.queryAllUsersByCondition(page, new GomeUserExtra())).getTotalCount());
		// Once the seller is captain of team 5, the condition query still counts both users, but
		// only the buyer counts as not in a team.
		assertEquals(1, ok(facade.queryUserNotInTeam(page, new GomeUserExtra())).getTotalCount());
		// The seller is found by mobile 135 and reported as captain.
		assertEquals(Integer.valueOf(1), ok(facade.queryUserTeamInfoByCondition("135")).getIsCaptaion());
		// The buyer named the seller as recommender, so the seller has one recommend.
		assertEquals(1, ok(facade.queryRecommendsByMemberId(page, seller)).getTotalCount());
		assertEquals(2, ok(facade.queryUserListByIds(List.of(seller, buyer), null)).size());
	}

	@Test
	public void imIdsAndStaff() throws Exception {
		Long id = add("im", "133");
		ok(facade.updateMemberImId(id, "buyer-im"));
		assertTrue(ok(facade.isRegistBuyerImId(id)));
		assertEquals("buyer-im", ok(facade.getImByMemberId(id, USER_TYPE_BUYER)));
		sql("insert into employee (realName, cardNo, employeeNo) values ('zs', '110', 'E1')");
		assertTrue(ok(facade.employeeVerificationFirst(id, "zs", "110")));
		// Once the employee details have matched this member, the same details fail for another
		// member.
		assertFalse(ok(facade.employeeVerificationFirst(id + 1, "zs", "110")));
		assertTrue(ok(facade.employeeVerification(id)));
		assertEquals("E1", ok(facade.getEmployeeInfo(id)).getEmployeeNo());
	}

	/** 最近一条发往 to 的验证码 */
	private static String code(String to) throws Exception {
		String code = null;
		for (String line : Files.readAllLines(Path.of("outbox.log"))) {
			// Keeps overwriting with each matching line, so the most recent code wins and null is
			// returned if none matches. The tab after to is required, so "13" does not match a
			// line for "139". Everything after the tab is returned as the code.
			code = line.startsWith(to + "\t") ? line.substring(to.length() + 1) : code;
		}
		return code;
	}

	private MobileVerifyParamModel mobile(Long userId, String mobile, String token) throws Exception {
		MobileVerifyParamModel param = new MobileVerifyParamModel();
		param.setUserId(String.valueOf(userId));
		param.setMobile(mobile);
		param.setToken(token);
		// The code is looked up only when a token is given, so a null token builds the parameters
		// for a send call and a non-null one for the matching check.
		param.setVerifyCode(token == null ? null : code(mobile));
		return param;
	}

	private EmailVerifyParamModel email(Long userId, String email, String token) throws Exception {
		EmailVerifyParamModel param = new EmailVerifyParamModel();
		param.setUserId(userId);
		param.setEmail(email);
		param.setToken(token);
		param.setVerifyCode(token == null ? null : code(email));
		return param;
	}

	@Test
	public void registration() throws Exception {
		Long recommender = add("wang", "136");
		// Mobile 136 already belongs to an account, so sending a registration code to it gives
		// REGIST_LOGIN_CODE.
		assertEquals(REGIST_LOGIN_CODE, facade.sendVerifyCodeForRegister(mobile(null, "136", null)).getCode());
		String token = ok(facade.sendVerifyCodeForRegister(mobile(null, "139", null)));
		MobileVerifyParamModel check = mobile(null, "139", token);
		check.setVerifyCode("x");
		// A wrong code fails with PARAMS_ERROR; the right code returns the token that registerUser
		// consumes.
		assertEquals(PARAMS_ERROR, facade.checkVerifyCodeForRegister(check).getCode());
		UserModel user = new UserModel();
		user.setMobile("139");
		user.setPassword("pass1");
		user.setToken(ok(facade.checkVerifyCodeForRegister(mobile(null, "139", token))));
		assertEquals("139", ok(facade.registerUser(user, null, "push")).getLogin());
		// Repeating the registration with the same user and token is rejected.
		assertEquals(PARAMS_ERROR, facade.registerUser(user, null, "push").getCode());
		ok(facade.doLogin("139", "pass1", null, null, null));
		token = ok(facade.sendVerifyCodeForRegister(mobile(null, "131", null)));
		user.setMobile("131");
		user.setRecommenderUserId(recommender.toString());
		user.setToken(ok(facade.checkVerifyCodeForRegister(mobile(null, "131", token))));
		// registerUserNew stores the recommender, so the recommender's id comes back on the new
		// account.
		assertEquals(recommender, ok(facade.registerUserNew(user, null, null)).getRecommendMemberId());
	}

	@Test
	public void mobileAndEmail() throws Exception {
		Long id = add("zhao", null);
		String token = ok(facade.sendVerifyCodeForMobileBind(mobile(id, "132", null)));
		MobileVerifyParamModel bind = mobile(id, "132", token);
		bind.setMobile("130");
		// A token issued for 132 does not bind another number.
		assertEquals(PARAMS_ERROR, facade.bindMobile(bind).getCode());
		ok(facade.bindMobile(mobile(id, "132", token)));
		token = ok(facade.sendVerifyCodeForOldMobile(mobile(id, null, null)));
		// The token from sendVerifyCodeForOldMobile cannot go straight to the new-number step; it
		// must first pass checkVerifyCodeForOldMobile with the code sent to the old number.
		assertEquals(PARAMS_ERROR, facade.sendVerifyCodeForNewMobile(mobile(id, "131", token)).getCode());
		token = ok(facade.checkVerifyCodeForOldMobile(mobile(id, "132", token)));
		token = ok(facade.sendVerifyCodeForNewMobile(mobile(id, "131", token)));
		ok(facade.updateMobileBind(mobile(id, "131", token)));
		token = ok(facade.sendVerifyCodeForEmailBind(email(id, "z@mail.cn", null)));
		ok(facade.bindEmail(email(id, "z@mail.cn", token)));
		// The email change repeats the mobile chain: send to the old address, check, send to the
		// new address, then update.
		token = ok(facade.sendVerifyCodeForOldEmail(email(id, null, null)));
		token = ok(facade.checkVerifyCodeForOldEmail(email(id, "z@mail.cn", token)));
		token = ok(facade.sendVerifyCodeForNewEmail(email(id, "y@mail.cn", token)));
		ok(facade.updateEmailBind(email(id, "y@mail.cn", token)));
		assertEquals("y@mail.cn", ok(facade.getProfileUserInfoById(id)).getEmail());
	}

	@Test
	public void passwords() throws Exception {
		Long id = add("qian", null);
		// add gave this account no mobile, so raw SQL sets and activates one for the password
		// flows.
		sql("update member set mobile = '129', isMobileActivated = 'Y' where memberId = ?", id);
		MobileVerifyParamModel check = mobile(id, "129", ok(facade.sendVerifyCodeForUpdatePsw(mobile(id, null, null))));
		// The code is correct but the new password "123" is refused with PASSWORD_ERROR.
		assertEquals(PASSWORD_ERROR, facade.checkVerifyCodeForUpdatePsw(check, "123").getCode());
		PasswordAuthParamModel update = new PasswordAuthParamModel();
		update.setUserId(id.toString());
		update.setLoginPswOld("abc123");
		update.setLoginPsw("pass2");
		update.setToken(ok(facade.checkVerifyCodeForUpdatePsw(check, "pass2")));
		assertFalse(update.toString().contains("abc123") || update.toString().contains(update.getToken()));
		ok(facade.updatePsw(update));
		assertEquals("1", ok(facade.checkBindStateForFindPsw("qian")));
		FindPswVerifyParamModel find = new FindPswVerifyParamModel();
		find.setLoginName("qian");
		find.setSendType("email");
		// For this account the email send type is rejected, while mobile is accepted.
		assertEquals(PARAMS_ERROR, facade.sendVerifyCodeForFindPsw(find).getCode());
		find.setSendType("mobile");
		find.setToken(ok(facade.sendVerifyCodeForFindPsw(find)).getToken());
		find.setVerifyCode(code("129"));
		// Moving every code's createTime back 11 minutes makes the otherwise correct code fail, so
		// codes expire within that span.
		sql("update verify_code set createTime = dateadd('MINUTE', -11, createTime)");
		assertEquals(PARAMS_ERROR, facade.checkVerifyCodeForFindPsw(find).getCode());
		// A fresh send issues a new token and code, which pass and yield the token for
		// resetPassword.
		find.setToken(ok(facade.sendVerifyCodeForFindPsw(find)).getToken());
		find.setVerifyCode(code("129"));
		update.setToken(ok(facade.checkVerifyCodeForFindPsw(find)));
		update.setLoginPsw("pass3");
		ok(facade.resetPassword(update));
		ok(facade.doLogin("qian", "pass3", null, null, null));
		// A token passed in is returned unchanged; with null, a new one is generated.
		assertEquals("url-1", ok(facade.sendVerifyCodeForPayPsw(mobile(id, null, null), "url-1")));
		ok(facade.checkVerifyCodeForPayPsw(mobile(id, "129", "url-1"), "666666"));
		assertNotNull(ok(facade.sendVerifyCodeForPayPsw(mobile(id, null, null), null)));
	}
}
