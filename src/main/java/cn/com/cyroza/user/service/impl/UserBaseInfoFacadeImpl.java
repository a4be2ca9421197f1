/*
 * Serves member accounts in the member table: lookups, single-column updates, registration,
 * password and SNS login, identity and employee checks, recommender links, IM ids and paged
 * searches. Verification codes live in verify_code, keyed by a token. send stores a six-digit code
 * with its type, target and member. check marks the row verified when token, type, code, optional
 * target and a ten-minute window all match. use reads a verified row and deletes it, so each token
 * works once. Multi-step flows chain these: a check hands back the token, and the next step must
 * present it with the same code type.
 */
package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.model.*;
import cn.com.cyroza.user.service.UserBaseInfoFacade;

import com.gomeo2o.common.entity.CommonResultEntity;
import com.gomeo2o.common.page.PageBean;
import com.gomeo2o.common.page.PageParam;

import io.terminus.ecp.user.model.User;

import org.apache.commons.dbutils.handlers.ColumnListHandler;
import org.apache.commons.dbutils.handlers.MapHandler;

import outbox.Outbox;

import javax.sql.DataSource;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static cn.com.cyroza.user.util.CodeUtil.*;
import static cn.com.cyroza.user.util.CommonProperty.*;

public class UserBaseInfoFacadeImpl extends BaseFacade implements UserBaseInfoFacade {

	/** 用户及其推荐人昵称、所在队伍 */
	private static final String DETAIL = "select m.*, r.nikeName recommendNickName, t.teamId, mt.captainId,"
			+ " t.isCaptain isCaptaion from member m left join member r on r.memberId = m.recommendMemberId"
			+ " left join member_team_members t on t.memberId = m.memberId and t.state = " + TEAM_MEMBERS_STATE_ENABLED
			+ " left join member_team mt on mt.id = t.teamId where ";

	public UserBaseInfoFacadeImpl(DataSource dataSource) {
		super(dataSource);
	}

	public CommonResultEntity<UserModel> getProfileUserInfoById(Long id) {
		return call(() -> found(member(id)), id);
	}

	public CommonResultEntity<Void> updateUploadImagePath(Long userId, String uploadImagePath) {
		return set(userId, "imagePath", uploadImagePath);
	}

	public CommonResultEntity<Void> updateRecommenderUserId(Long userId, String recommenderUserId) {
		// The recommender must be an existing member other than the user; see recommend.
		return call(() -> recommend(userId, recommenderUserId), userId, recommenderUserId);
	}

	public CommonResultEntity<Void> updateGender(Long userId, Integer sex) {
		return set(userId, "gender", sex);
	}

	public CommonResultEntity<Void> updateBirthday(Long userId, Date birthDay) {
		return set(userId, "birthday", birthDay);
	}

	public CommonResultEntity<Void> saveUserIdentityVerifyDetail(UserModel user) {
		// Resets identityVerifyStatus to IDENTITY_VERIFY_STATUS_CHECKING whatever it was before.
		// updateIdentityVerifyStatus later sets the final status.
		return call(() -> updated(update("update member set userName = ?, indentifyCard = ?, identityFrontImagePath = ?,"
				+ " identityBackImagePath = ?, identityVerifyStatus = ? where memberId = ?", user.getUserName(),
				user.getIndentifyCard(), user.getIdentityFrontImagePath(), user.getIdentityBackImagePath(),
				IDENTITY_VERIFY_STATUS_CHECKING, user.getMemberId())), user);
	}

	public CommonResultEntity<UserModel> getUserIdentityVerifyDetailById(Long userId) {
		return getProfileUserInfoById(userId);
	}

	public CommonResultEntity<UserModel> queryGomeUserById(Long loginName) {
		// The Long is compared as text with the login column; for example, 42 matches login '42'.
		return call(() -> found(one(UserModel.class, "select * from member where login = ?", loginName.toString())),
				loginName);
	}

	public CommonResultEntity<Void> updateNickName(Long userId, String nickName) {
		return set(userId, "nikeName", nickName);
	}

	public CommonResultEntity<Boolean> existUser(String loginInfo) {
		return call(() -> ok(byLogin(loginInfo) != null), loginInfo);
	}

	public CommonResultEntity<UserModel> doLogin(String loginInfo, String pwd, RequestParams appInfo, Map deviceInfo,
			String pushNo) {
		return call(() -> {
			UserModel user = byLogin(loginInfo);
			// An unknown account and a wrong password give the same paramsError. The raw pwd is
			// hashed and compared with the stored hex digest, and login then issues a new token.
			return user == null || !hash(pwd).equals(user.getPassword()) ? paramsError() : login(user, pushNo);
		}, loginInfo, pwd);
	}

	public CommonResultEntity<UserModel> doSNSLogin(UserModel snsUser, RequestParams appInfo, Map deviceInfo) {
		return call(() -> {
			// Looks up the member linked to this SNS id and source. On first login, a member is
			// created with no login, password, mobile or email, linked in member_third_party, and
			// reloaded so the returned user carries its database values.
			UserModel user = one(UserModel.class, "select m.* from member m join member_third_party t on t.memberId ="
					+ " m.memberId where t.snsUserId = ? and t.type = ?", snsUser.getSNSUserId(), snsUser.getWhereFrom());
			if (user == null) {
				user = new UserModel();
				user.setNikeName(snsUser.getSNSUserName());
				user.setWhereFrom(snsUser.getWhereFrom());
				user.setRegisterIp(appInfo == null ? null : appInfo.getIp());
				Long id = create(user, null).getData();
				update("insert into member_third_party (memberId, snsUserId, snsUserName, type) values (?, ?, ?, ?)", id,
						snsUser.getSNSUserId(), snsUser.getSNSUserName(), snsUser.getWhereFrom());
				user = member(id);
			}
			return login(user, null);
		}, snsUser);
	}

	public CommonResultEntity<String> sendVerifyCodeForRegister(MobileVerifyParamModel getVerifyCodeParam) {
		// Refuses a mobile already used in any login, mobile or email column. The returned token
		// must pass checkVerifyCodeForRegister before registerUser accepts it.
		return call(() -> sendToNew(null, getVerifyCodeParam.getMobile(), "register"), getVerifyCodeParam);
	}

	public CommonResultEntity<String> checkVerifyCodeForRegister(MobileVerifyParamModel validCodeParam) {
		// The mobile must equal the target the code was sent to. The token is echoed back for the
		// register step.
		return call(() -> checked(validCodeParam.getToken(), "register", validCodeParam.getVerifyCode(),
				validCodeParam.getMobile()), validCodeParam);
	}

	public CommonResultEntity<UserModel> registerUser(UserModel regUser, Map deviceInfo, String pushNo) {
		return register(regUser, deviceInfo, pushNo, false);
	}

	public CommonResultEntity<UserModel> registerUserNew(UserModel regUser, Map deviceInfo, String pushNo) {
		return register(regUser, deviceInfo, pushNo, true);
	}

	public CommonResultEntity<UserModel> registUserUpdate(UserModel updateUser) {
		return call(() -> {
			// Null fields keep their stored values (see updateProfile), and the reloaded member is
			// returned.
			updateProfile(updateUser);
			return found(member(updateUser.getMemberId()));
		}, updateUser);
	}

	public CommonResultEntity<Long> addProfileUserInfo(UserModel addUserInfo) {
		return call(() -> create(addUserInfo, null), addUserInfo);
	}

	public CommonResultEntity<Void> addProfileUserBatch(UserModel user, Integer batchSize) {
		return call(() -> {
			String login = user.getLogin();
			// Builds logins by suffixing 1..batchSize, so login 'test' with batchSize 3 gives
			// test1, test2, test3. The template object is changed and keeps the last login. A
			// non-null mobile or email makes the second create fail taken, because the first
			// member already holds it.
			for (int i = 1; i <= batchSize; i++) {
				user.setLogin(login + i);
				CommonResultEntity<Long> created = addProfileUserInfo(user);
				if (created.getCode() != SUCCESS) {
					return failed(created);
				}
			}
			return ok(null);
		}, user, batchSize);
	}

	public CommonResultEntity<Integer> updateUserInfo(UserModel updateUser) {
		return call(() -> ok(updateProfile(updateUser)), updateUser);
	}

	public CommonResultEntity<UserModel> getUserInfoDetail(Long userId) {
		return call(() -> found(one(UserModel.class, DETAIL + "m.memberId = ?", userId)), userId);
	}

	public CommonResultEntity<Void> updateUserFreeze(Long userId, String opinion) {
		// Only FROZEN or NOT_FROZEN are written to status; login refuses members whose status is
		// FROZEN.
		return FROZEN.equals(opinion) || NOT_FROZEN.equals(opinion) ? set(userId, "status", opinion) : paramsError();
	}

	public CommonResultEntity<Integer> updateIdentityVerifyStatus(UserModel updateParam) {
		// Only IDENTITY_VERIFY_STATUS_SUCCESS or IDENTITY_VERIFY_STATUS_FAIL is accepted. The
		// handler id and the current time are stored with it, and the updated row count is
		// returned.
		return call(() -> IDENTITY_VERIFY_STATUS_SUCCESS.equals(updateParam.getIdentityVerifyStatus())
				|| IDENTITY_VERIFY_STATUS_FAIL.equals(updateParam.getIdentityVerifyStatus())
				? ok(update("update member set identityVerifyStatus = ?, identityVerifyFailReason = ?,"
						+ " identityVerifyHandlerId = ?, identityVerifyDate = ? where memberId = ?",
						updateParam.getIdentityVerifyStatus(), updateParam.getIdentityVerifyFailReason(),
						updateParam.getIdentityVerifyHandlerId(), new Date(), updateParam.getMemberId()))
				: paramsError(), updateParam);
	}

	public CommonResultEntity<String> sendVerifyCodeForMobileBind(MobileVerifyParamModel getVerifyCodeParam) {
		// The new mobile must be unused. bindMobile then checks the code, writes the mobile and
		// sets isMobileActivated.
		return call(() -> sendToNew(Long.valueOf(getVerifyCodeParam.getUserId()), getVerifyCodeParam.getMobile(),
				"mobileBind"), getVerifyCodeParam);
	}

	public CommonResultEntity<Void> bindMobile(MobileVerifyParamModel validCodeParam) {
		return call(() -> bind(validCodeParam.getToken(), "mobileBind", validCodeParam.getVerifyCode(),
				validCodeParam.getMobile(), true), validCodeParam);
	}

	public CommonResultEntity<String> sendVerifyCodeForOldMobile(MobileVerifyParamModel getVerifyCodeParam) {
		// First step of a mobile change: the code goes to the member's current activated mobile.
		// checkVerifyCodeForOldMobile verifies it, and sendVerifyCodeForNewMobile consumes that
		// token.
		return call(() -> sendToOwn(Long.valueOf(getVerifyCodeParam.getUserId()), "mobileOld", true, null),
				getVerifyCodeParam);
	}

	public CommonResultEntity<String> checkVerifyCodeForOldMobile(MobileVerifyParamModel validCodeParam) {
		return call(() -> checked(validCodeParam.getToken(), "mobileOld", validCodeParam.getVerifyCode(),
				validCodeParam.getMobile()), validCodeParam);
	}

	public CommonResultEntity<String> sendVerifyCodeForNewMobile(MobileVerifyParamModel getVerifyCodeParam) {
		// The verified mobileOld token must belong to this user. A fresh mobileNew code then goes
		// to the new, unused mobile, and updateMobileBind verifies it and writes the mobile.
		return call(() -> sendAfterOld(getVerifyCodeParam.getToken(), Long.valueOf(getVerifyCodeParam.getUserId()),
				getVerifyCodeParam.getMobile(), true), getVerifyCodeParam);
	}

	public CommonResultEntity<Void> updateMobileBind(MobileVerifyParamModel validCodeParam) {
		return call(() -> bind(validCodeParam.getToken(), "mobileNew", validCodeParam.getVerifyCode(),
				validCodeParam.getMobile(), true), validCodeParam);
	}

	public CommonResultEntity<String> sendVerifyCodeForEmailBind(EmailVerifyParamModel getVerifyCodeEmailParam) {
		return call(() -> sendToNew(getVerifyCodeEmailParam.getUserId(), getVerifyCodeEmailParam.getEmail(), "emailBind"),
				getVerifyCodeEmailParam);
	}

	public CommonResultEntity<Void> bindEmail(EmailVerifyParamModel updateParam) {
		return call(() -> bind(updateParam.getToken(), "emailBind", updateParam.getVerifyCode(), updateParam.getEmail(),
				false), updateParam);
	}

	public CommonResultEntity<String> sendVerifyCodeForOldEmail(EmailVerifyParamModel getVerifyCodeEmailParam) {
		// The email change mirrors the mobile change: an emailOld code goes to the activated
		// email, then an emailNew code goes to the new address.
		return call(() -> sendToOwn(getVerifyCodeEmailParam.getUserId(), "emailOld", false, null),
				getVerifyCodeEmailParam);
	}

	public CommonResultEntity<String> checkVerifyCodeForOldEmail(EmailVerifyParamModel validCodeEmailParam) {
		return call(() -> checked(validCodeEmailParam.getToken(), "emailOld", validCodeEmailParam.getVerifyCode(),
				validCodeEmailParam.getEmail()), validCodeEmailParam);
	}

	public CommonResultEntity<String> sendVerifyCodeForNewEmail(EmailVerifyParamModel getVerifyCodeEmailParam) {
		return call(() -> sendAfterOld(getVerifyCodeEmailParam.getToken(), getVerifyCodeEmailParam.getUserId(),
				getVerifyCodeEmailParam.getEmail(), false), getVerifyCodeEmailParam);
	}

	public CommonResultEntity<Void> updateEmailBind(EmailVerifyParamModel updateNewEmailParam) {
		return call(() -> bind(updateNewEmailParam.getToken(), "emailNew", updateNewEmailParam.getVerifyCode(),
				updateNewEmailParam.getEmail(), false), updateNewEmailParam);
	}

	public CommonResultEntity<String> sendVerifyCodeForUpdatePsw(MobileVerifyParamModel getVerifyCodeParam) {
		// The code goes to the member's activated mobile. updatePsw later requires the verified
		// updatePsw token together with the old password.
		return call(() -> sendToOwn(Long.valueOf(getVerifyCodeParam.getUserId()), "updatePsw", true, null),
				getVerifyCodeParam);
	}

	public CommonResultEntity<String> checkVerifyCodeForUpdatePsw(MobileVerifyParamModel validCodeParam,
			String newPayWord) {
		// newPayWord is only tested for being all digits here and is not stored. For example,
		// '123456' fails with PASSWORD_ERROR before any code check.
		return call(() -> newPayWord.matches("\\d+") ? fail(PASSWORD_ERROR, PASSWORD_ERROR_MSG)
				: checked(validCodeParam.getToken(), "updatePsw", validCodeParam.getVerifyCode(), validCodeParam.getMobile()),
				validCodeParam, newPayWord);
	}

	public CommonResultEntity<Void> updatePsw(PasswordAuthParamModel updatePswParam) {
		return call(() -> {
			UserModel user = member(Long.valueOf(updatePswParam.getUserId()));
			// The old password is checked first, so a wrong one leaves the token unconsumed. The
			// token's memberId is compared with Long.equals, so it matches only when the column is
			// read back as a Long.
			if (user == null || !hash(updatePswParam.getLoginPswOld()).equals(user.getPassword())) {
				return paramsError();
			}
			Map<String, Object> row = use(updatePswParam.getToken(), "updatePsw");
			return row == null || !user.getMemberId().equals(row.get("memberId")) ? paramsError()
					: initialPassword(user.getMemberId(), updatePswParam.getLoginPsw());
		}, updatePswParam);
	}

	public CommonResultEntity<String> checkBindStateForFindPsw(String loginName) {
		return call(() -> {
			UserModel user = byLogin(loginName);
			// Returns the number of activated channels as text. A member with only an activated
			// mobile gives '1', and one with both gives '2'. An unknown login goes to found(null).
			return user == null ? found(null) : ok(String.valueOf((activated(user, true) == null ? 0 : 1)
					+ (activated(user, false) == null ? 0 : 1)));
		}, loginName);
	}

	public CommonResultEntity<EmailVerifyResultModel> sendVerifyCodeForFindPsw(
			FindPswVerifyParamModel validCodeEmailParam) {
		return call(() -> {
			UserModel user = byLogin(validCodeEmailParam.getLoginName());
			// sendType 'email' picks the activated email. Any other value, including null, picks
			// the activated mobile. An unknown login or an inactive channel gives paramsError.
			String target = activated(user, !"email".equals(validCodeEmailParam.getSendType()));
			if (target == null) {
				return paramsError();
			}
			EmailVerifyResultModel result = new EmailVerifyResultModel();
			result.setToken(send(null, "findPsw", target, user.getMemberId()));
			result.setSendTo(target);
			return ok(result);
		}, validCodeEmailParam);
	}

	public CommonResultEntity<String> checkVerifyCodeForFindPsw(FindPswVerifyParamModel urlTokenSend) {
		// The target is passed as null, so the (? is null or target = ?) clause in check accepts
		// this token's stored target.
		return call(() -> checked(urlTokenSend.getToken(), "findPsw", urlTokenSend.getVerifyCode(), null),
				urlTokenSend);
	}

	public CommonResultEntity<Void> resetPassword(PasswordAuthParamModel updatePswParam) {
		return call(() -> {
			Map<String, Object> row = use(updatePswParam.getToken(), "findPsw");
			// The verified findPsw token is deleted, and the memberId stored with it gets the new
			// password; no old password is needed.
			return row == null ? paramsError() : initialPassword((Long) row.get("memberId"), updatePswParam.getLoginPsw());
		}, updatePswParam);
	}

	public CommonResultEntity<Void> initialPassword(Long userId, String pwd) {
		// Rejects passwords made only of digits, such as '123456', with PASSWORD_ERROR; otherwise
		// it stores the hash. pwd must be non-null.
		return call(() -> pwd.matches("\\d+") ? fail(PASSWORD_ERROR, PASSWORD_ERROR_MSG) : set(userId, "password", hash(pwd)),
				userId, pwd);
	}

	public CommonResultEntity<PageBean> queryAllUsers(PageParam pageParam, User user) {
		// Each filter is optional through (? is null or ...). The name is matched against login
		// with like, using the pattern built by like().
		return call(() -> ok(page(pageParam, UserModel.class, "from member where (? is null or memberId = ?) and (? is null"
				+ " or login like ?) and (? is null or mobile = ?) and (? is null or email = ?)", user.getId(), user.getId(),
				like(user.getName()), like(user.getName()), user.getMobile(), user.getMobile(), user.getEmail(),
				user.getEmail())), pageParam, user);
	}

	public CommonResultEntity<PageBean> queryUsersByNickName(PageParam pageParam, String nickName) {
		return call(() -> ok(page(pageParam, UserModel.class, "from member where nikeName like ?", like(nickName))),
				pageParam, nickName);
	}

	public CommonResultEntity<List<Long>> queryMemberIdsByNickName(String nickName) {
		// Returns only ids, highest memberId first, with no paging.
		return call(() -> ok(runner.query("select memberId from member where nikeName like ? order by memberId desc",
				new ColumnListHandler<Long>(), like(nickName))), nickName);
	}

	public CommonResultEntity<PageBean> queryAllMobilesByRole(PageParam pageParam, Integer type) {
		// role is wrapped in commas and searched for inside ',' + SELLER_ROLES + ',', so role 3 is
		// searched for as ',3,' and cannot match inside ',23,'. The match result is compared with
		// type == USER_TYPE_SELLER, selecting sellers for that type and everyone else for any
		// other type. type is unboxed here, so it must not be null.
		return call(() -> ok(page(pageParam, UserModel.class, "from member where (locate(concat(',', role, ','), ?) > 0)"
				+ " = ?", "," + SELLER_ROLES + ",", type == USER_TYPE_SELLER)), pageParam, type);
	}

	public CommonResultEntity<PageBean> queryUserNotInTeam(PageParam pageParam, GomeUserExtra gomeUserExtra) {
		return byCondition(pageParam, gomeUserExtra, true);
	}

	public CommonResultEntity<UserModel> queryUserTeamInfoByCondition(String condition) {
		// The same text is tried as mobile, as nickname and as memberId cast to varchar. For
		// example, '42' matches memberId 42 or a nickname '42'.
		return call(() -> found(one(UserModel.class, DETAIL + "m.mobile = ? or m.nikeName = ? or cast(m.memberId as"
				+ " varchar) = ?", condition, condition, condition)), condition);
	}

	public CommonResultEntity<Boolean> employeeVerification(Long userId) {
		return call(() -> ok(count("select count(*) from employee where memberId = ?", userId) > 0), userId);
	}

	public CommonResultEntity<Boolean> employeeVerificationFirst(Long userId, String realName, String cardNo) {
		// Claims the employee row whose realName and cardNo match. A row already held by another
		// member is not changed and the result is false. The same member repeating the call gets
		// true again.
		return call(() -> ok(update("update employee set memberId = ? where realName = ? and cardNo = ? and (memberId"
				+ " is null or memberId = ?)", userId, realName, cardNo, userId) > 0), userId, realName, cardNo);
	}

	public CommonResultEntity<EmployeeInfoModel> getEmployeeInfo(Long userId) {
		return call(() -> found(one(EmployeeInfoModel.class, "select * from employee where memberId = ?", userId)),
				userId);
	}

	public CommonResultEntity<String> sendVerifyCodeForPayPsw(MobileVerifyParamModel getVerifyCodeParam, String urlToken) {
		// A supplied urlToken becomes the verify_code key, so the merge replaces that token's
		// earlier row. A null urlToken gets a fresh UUID in send.
		return call(() -> sendToOwn(Long.valueOf(getVerifyCodeParam.getUserId()), "payPsw", true, urlToken),
				getVerifyCodeParam);
	}

	public CommonResultEntity<String> checkVerifyCodeForPayPsw(MobileVerifyParamModel validCodeParam, String newPayWord) {
		return call(() -> {
			// take checks and consumes the token in one step. The row's memberId, not the
			// request's userId, decides whose payPassword receives the hash of newPayWord.
			Map<String, Object> row = take(validCodeParam.getToken(), "payPsw", validCodeParam.getVerifyCode(),
					validCodeParam.getMobile());
			return row == null ? paramsError() : updated(update("update member set payPassword = ? where memberId = ?",
					hash(newPayWord), row.get("memberId")));
		}, validCodeParam, newPayWord);
	}

	public CommonResultEntity<String> getImByMemberId(Long memberId, Integer tenantId) {
		return call(() -> {
			UserModel user = member(memberId);
			// A tenantId equal to USER_TYPE_SELLER returns the seller IM id; any other value
			// returns the buyer id. Integer.valueOf(...).equals avoids unboxing a null tenantId.
			return user == null ? found(null)
					: ok(Integer.valueOf(USER_TYPE_SELLER).equals(tenantId) ? user.getImSellerId() : user.getImBuyerId());
		}, memberId);
	}

	public CommonResultEntity<Void> updateMemberImId(Long memberId, String imId) {
		return call(() -> {
			UserModel user = member(memberId);
			// The column is chosen from the member's stored userType, not from a parameter.
			return user == null ? found(null) : set(memberId,
					Integer.valueOf(USER_TYPE_SELLER).equals(user.getUserType()) ? "imSellerId" : "imBuyerId", imId);
		}, memberId);
	}

	public CommonResultEntity<Boolean> isRegistBuyerImId(Long memberId) {
		return call(() -> ok(count("select count(*) from member where memberId = ? and imBuyerId is not null", memberId)
				> 0), memberId);
	}

	public CommonResultEntity<Boolean> updateUserState(Long memberId, Integer state) {
		return call(() -> ok(update("update member set userState = ? where memberId = ?", state, memberId) > 0),
				memberId, state);
	}

	public CommonResultEntity<MemberThirdParty> getThirdPartyUserByMemberId(Long memberId) {
		return call(() -> found(one(MemberThirdParty.class, "select * from member_third_party where memberId = ?",
				memberId)), memberId);
	}

	public CommonResultEntity<Void> updateLoveLifeBg(Long userId, String loveLifeBgUrl) {
		return set(userId, "loveLifeBg", loveLifeBgUrl);
	}

	public CommonResultEntity<Void> updateLoveLifeAuth(Long userId, Integer permit) {
		return set(userId, "loveLifeAuth", permit);
	}

	public CommonResultEntity<PageBean> queryAllUsersByCondition(PageParam pageParam, GomeUserExtra gomeUserExtra) {
		return byCondition(pageParam, gomeUserExtra, false);
	}

	public CommonResultEntity<Void> updateMemberRole(Long memberId, Integer role) {
		// Zero updated rows, for example an unknown memberId, gives ROLE_CHANGE.
		return call(() -> update("update member set role = ? where memberId = ?", role, memberId) > 0 ? ok(null)
				: fail(ROLE_CHANGE, ROLE_CHANGE_MSG), memberId);
	}

	public CommonResultEntity<PageBean> queryRecommendsByMemberId(PageParam pageParam, Long memberId) {
		return call(() -> ok(page(pageParam, UserModel.class, "from member where recommendMemberId = ?", memberId)),
				pageParam, memberId);
	}

	public CommonResultEntity<Boolean> userExistOrNot(Long userId) {
		return call(() -> ok(member(userId) != null), userId);
	}

	public CommonResultEntity<List<UserModel>> queryUserListByIds(List<Long> ids, Map<String, Object> appId) {
		// The ids are bound as one array for = any(?). The cast to Object stops the array from
		// being spread as varargs.
		return call(() -> ok(list(UserModel.class, "select * from member where memberId = any(?) order by memberId desc",
				(Object) ids.toArray(new Long[0]))), ids);
	}

	public CommonResultEntity<UserModel> queryUserByOuterUserId(String userId) {
		// Matches the SNS id of any type, whereas doSNSLogin also matches the type.
		return call(() -> found(one(UserModel.class, "select m.* from member m join member_third_party t on t.memberId ="
				+ " m.memberId where t.snsUserId = ?", userId)), userId);
	}

	private UserModel member(Long memberId) throws SQLException {
		return one(UserModel.class, "select * from member where memberId = ?", memberId);
	}

	private UserModel byLogin(String loginInfo) throws SQLException {
		// One input is tried as login, mobile and email.
		return one(UserModel.class, "select * from member where ? in (login, mobile, email)", loginInfo);
	}

	private <T> CommonResultEntity<T> set(Long memberId, String column, Object value) {
		// The column name is spliced into the SQL text rather than bound. Every caller in this
		// class passes a fixed column name.
		return call(() -> updated(update("update member set " + column + " = ? where memberId = ?", value, memberId)),
				memberId);
	}

	private CommonResultEntity<UserModel> login(UserModel user, String pushNo) throws SQLException {
		// A frozen member gets REGIST_LOGIN_CODE and no token. Otherwise a new random UUID token
		// and the given pushNo (null for SNS login) are saved, and the user is returned carrying
		// the token.
		if (FROZEN.equals(user.getStatus())) {
			return fail(REGIST_LOGIN_CODE, REGIST_LOGIN_MSG);
		}
		user.setToken(UUID.randomUUID().toString());
		update("update member set token = ?, pushNo = ? where memberId = ?", user.getToken(), pushNo,
				user.getMemberId());
		return ok(user);
	}

	private CommonResultEntity<Long> create(UserModel user, String pushNo) throws Exception {
		// Each of login, mobile and email is checked against its own column, and a null value
		// matches nothing in SQL. A null password, as for SNS users, stays null. whereFrom
		// defaults to WHERE_FROM_HOUTAI as text and status starts NOT_FROZEN. The value from
		// insert is used as the new memberId by doSNSLogin and register.
		if (taken(user.getLogin(), user.getMobile(), user.getEmail())) {
			return fail(REGIST_LOGIN_CODE, REGIST_LOGIN_MSG);
		}
		if (user.getPassword() != null && user.getPassword().matches("\\d+")) {
			return fail(PASSWORD_ERROR, PASSWORD_ERROR_MSG);
		}
		return ok(insert("insert into member (login, password, email, nikeName, mobile, isMobileActivated, whereFrom,"
				+ " registerIp, hostName, hostPort, pushNo, status, userType, imagePath, gender, createTime) values"
				+ " (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", user.getLogin(),
				user.getPassword() == null ? null : hash(user.getPassword()), user.getEmail(), user.getNikeName(),
				user.getMobile(), user.getIsMobileActivated(),
				user.getWhereFrom() == null ? String.valueOf(WHERE_FROM_HOUTAI) : user.getWhereFrom(), user.getRegisterIp(),
				user.getHostName(), user.getHostPort(), pushNo, NOT_FROZEN, user.getUserType(), user.getImagePath(),
				user.getGender(), new Date()));
	}

	private boolean taken(String login, String mobile, String email) throws SQLException {
		return count("select count(*) from member where login = ? or mobile = ? or email = ?", login, mobile, email) > 0;
	}

	private CommonResultEntity<UserModel> register(UserModel regUser, Map deviceInfo, String pushNo, boolean recommended) {
		return call(() -> {
			// The register token must be verified and its target must equal the submitted mobile.
			// use deletes the token at this point, so a later failure such as a taken mobile needs
			// a new code.
			Map<String, Object> row = use(regUser.getToken(), "register");
			if (row == null || !row.get("target").equals(regUser.getMobile())) {
				return paramsError();
			}
			// Server defaults overwrite client values: login becomes the mobile, with buyer type,
			// the default photo and unknown gender.
			regUser.setLogin(regUser.getMobile());
			regUser.setIsMobileActivated(PHONE_ACTIVITY_YES);
			regUser.setWhereFrom(String.valueOf(WHERE_FROM_ZIJIAN));
			regUser.setUserType(USER_TYPE_BUYER);
			regUser.setImagePath(MEMBER_DEFAULT_PHOTO_URL);
			regUser.setGender(USER_GENDER_UNKNOW);
			if (deviceInfo != null) {
				regUser.setHostName((String) deviceInfo.get("hostName"));
				Object port = deviceInfo.get("hostPort");
				// The port's text is parsed, so a non-numeric value throws NumberFormatException;
				// a missing port becomes 0.
				regUser.setHostPort(port == null ? 0 : Integer.parseInt(port.toString()));
				regUser.setRegisterIp((String) deviceInfo.get("registerIp"));
			}
			CommonResultEntity<Long> created = create(regUser, pushNo);
			if (created.getCode() != SUCCESS) {
				return failed(created);
			}
			// Only registerUserNew links a recommender, and recommenderUserId must then be
			// non-null. A failed recommend is returned in place of the member.
			CommonResultEntity<Void> recommend = recommended ? recommend(created.getData(), regUser.getRecommenderUserId())
					: ok(null);
			return recommend.getCode() != SUCCESS ? failed(recommend) : found(member(created.getData()));
		}, regUser);
	}

	private String send(String token, String codeType, String target, Long memberId) throws SQLException {
		// The code is a zero-padded six-digit number from SecureRandom; 4821 becomes '004821'.
		// merge into ... key (token) upserts the row with verified false and createTime now, so
		// resending under one token replaces the old code. Outbox.send receives the target and
		// code after the row is stored.
		String code = String.format("%06d", new SecureRandom().nextInt(1000000));
		token = token == null ? UUID.randomUUID().toString() : token;
		update("merge into verify_code key (token) values (?, ?, ?, ?, ?, false, ?)", token, codeType, target, code,
				memberId, new Date());
		Outbox.send(target, code);
		return token;
	}

	private CommonResultEntity<String> sendToNew(Long memberId, String target, String codeType) throws SQLException {
		// The target is checked against login, mobile and email, so a value already used in any of
		// them is refused.
		return target == null || taken(target, target, target) ? fail(REGIST_LOGIN_CODE, REGIST_LOGIN_MSG)
				: ok(send(null, codeType, target, memberId));
	}

	private CommonResultEntity<String> sendToOwn(Long memberId, String codeType, boolean mobile, String token)
			throws SQLException {
		// Codes go only to the member's activated mobile or email. An unknown member or an
		// unactivated channel gives paramsError.
		String target = activated(member(memberId), mobile);
		return target == null ? paramsError() : ok(send(token, codeType, target, memberId));
	}

	private CommonResultEntity<String> sendAfterOld(String oldToken, Long memberId, String target, boolean mobile)
			throws SQLException {
		// The old token is deleted by use even when the memberId check or sendToNew then fails.
		Map<String, Object> row = use(oldToken, mobile ? "mobileOld" : "emailOld");
		return row == null || !memberId.equals(row.get("memberId")) ? paramsError()
				: sendToNew(memberId, target, mobile ? "mobileNew" : "emailNew");
	}

	private CommonResultEntity<Void> bind(String token, String codeType, String code, String target, boolean mobile)
			throws SQLException {
		// Writes the stored target, not the request value, with its activated flag, to the
		// memberId saved when the code was sent.
		Map<String, Object> row = take(token, codeType, code, target);
		return row == null ? paramsError() : updated(update("update member set " + (mobile ? "mobile = ?,"
				+ " isMobileActivated" : "email = ?, isEmailActivated") + " = ? where memberId = ?", row.get("target"),
				mobile ? PHONE_ACTIVITY_YES : EMAIL_ACTIVITY_YES, row.get("memberId")));
	}

	private CommonResultEntity<String> checked(String token, String codeType, String code, String target)
			throws SQLException {
		// Returns the token itself so the client can pass it to the next step.
		return check(token, codeType, code, target) ? ok(token) : paramsError();
	}

	/** 会话、类型、验证码及(给出时)目标一致且未过期, 则标记为已校验 */
	private boolean check(String token, String codeType, String code, String target) throws SQLException {
		// The window starts 10 * 60 * 1000 = 600000 ms before now. The row is not deleted here, so
		// it can be checked again until use consumes it.
		return update("update verify_code set verified = true where token = ? and codeType = ? and code = ? and"
				+ " (? is null or target = ?) and createTime > ?", token, codeType, code, target, target,
				new Date(System.currentTimeMillis() - 10 * 60 * 1000L)) > 0;
	}

	private Map<String, Object> take(String token, String codeType, String code, String target) throws SQLException {
		// Combines verification and consumption for final steps that take a code directly.
		return check(token, codeType, code, target) ? use(token, codeType) : null;
	}

	/** 取出已校验的会话并删除, 会话只能用一次 */
	private Map<String, Object> use(String token, String codeType) throws SQLException {
		// An unverified token, or one of another type, returns null and stays in place.
		Map<String, Object> row = runner.query("select * from verify_code where token = ? and codeType = ? and verified",
				new MapHandler(), token, codeType);
		if (row != null) {
			update("delete from verify_code where token = ?", token);
		}
		return row;
	}

	/**
	 * Returns the address only when its activated flag equals PHONE_ACTIVITY_YES or
	 * EMAIL_ACTIVITY_YES; a null user gives null.
	 */
	private static String activated(UserModel user, boolean mobile) {
		if (user == null) {
			return null;
		}
		return mobile ? (PHONE_ACTIVITY_YES.equals(user.getIsMobileActivated()) ? user.getMobile() : null)
				: (EMAIL_ACTIVITY_YES.equals(user.getIsEmailActivated()) ? user.getEmail() : null);
	}

	private CommonResultEntity<Void> recommend(Long userId, String recommenderUserId) throws SQLException {
		// The id must be all digits and name an existing member other than the user. '17' loads
		// member 17, while 'abc' or the user's own id gives paramsError. Both the raw string and
		// the resolved memberId are saved with the current time.
		UserModel recommender = recommenderUserId.matches("\\d+") ? member(Long.valueOf(recommenderUserId)) : null;
		if (recommender == null || recommender.getMemberId().equals(userId)) {
			return paramsError();
		}
		return updated(update("update member set recommenderUserId = ?, recommendMemberId = ?, recommendTime = ?"
				+ " where memberId = ?", recommenderUserId, recommender.getMemberId(), new Date(), userId));
	}

	private int updateProfile(UserModel user) throws SQLException {
		// coalesce keeps the stored value for each null field, so this path cannot clear a field.
		// The updated row count is returned.
		return update("update member set nikeName = coalesce(?, nikeName), gender = coalesce(?, gender), birthday ="
				+ " coalesce(?, birthday), imagePath = coalesce(?, imagePath), userName = coalesce(?, userName) where"
				+ " memberId = ?", user.getNikeName(), user.getGender(), user.getBirthday(), user.getImagePath(),
				user.getUserName(), user.getMemberId());
	}

	private CommonResultEntity<PageBean> byCondition(PageParam pageParam, GomeUserExtra extra, boolean notInTeam) {
		// A notInTeam of false makes the (? = false or ...) clause true for every member. true
		// keeps only members with no enabled team row.
		return call(() -> ok(page(pageParam, UserModel.class, "from member m where (? is null or nikeName like ?) and (?"
				+ " is null or mobile = ?) and (? = false or not exists (select 1 from member_team_members t where t.memberId"
				+ " = m.memberId and t.state = ?))", like(extra.getNickName()), like(extra.getNickName()), extra.getMobile(),
				extra.getMobile(), notInTeam, TEAM_MEMBERS_STATE_ENABLED)), pageParam, extra);
	}

	private static String hash(String password) throws Exception {
		// SHA-256 of the UTF-8 bytes as 64 lowercase hex characters. Equal passwords give equal
		// strings, which the comparisons in doLogin and updatePsw rely on.
		return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
				.digest(password.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Generic so that it fits any result type.
	 */
	private <T> CommonResultEntity<T> paramsError() {
		return fail(PARAMS_ERROR, PARAMS_ERROR_MSG);
	}
}
