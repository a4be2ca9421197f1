package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.model.*;
import cn.com.cyroza.user.service.UserBaseInfoFacade;

import com.gomeo2o.common.entity.CommonResultEntity;
import com.gomeo2o.common.page.PageBean;
import com.gomeo2o.common.page.PageParam;

import io.terminus.ecp.user.model.User;

import org.apache.commons.dbutils.handlers.ColumnListHandler;

import javax.sql.DataSource;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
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

	@Override
	public CommonResultEntity<UserModel> getProfileUserInfoById(Long id) {
		return call(() -> found(member(id)), id);
	}

	@Override
	public CommonResultEntity<Void> updateUploadImagePath(Long userId, String uploadImagePath) {
		return set(userId, "imagePath", uploadImagePath);
	}

	@Override
	public CommonResultEntity<Void> updateRecommenderUserId(Long userId, String recommenderUserId) {
		return call(() -> recommend(userId, recommenderUserId), userId, recommenderUserId);
	}

	@Override
	public CommonResultEntity<Void> updateGender(Long userId, Integer sex) {
		return set(userId, "gender", sex);
	}

	@Override
	public CommonResultEntity<Void> updateBirthday(Long userId, Date birthDay) {
		return set(userId, "birthday", birthDay);
	}

	@Override
	public CommonResultEntity<Void> saveUserIdentityVerifyDetail(UserModel user) {
		return call(() -> updated(update("update member set userName = ?, indentifyCard = ?, identityFrontImagePath = ?,"
				+ " identityBackImagePath = ?, identityVerifyStatus = ? where memberId = ?", user.getUserName(),
				user.getIndentifyCard(), user.getIdentityFrontImagePath(), user.getIdentityBackImagePath(),
				IDENTITY_VERIFY_STATUS_CHECKING, user.getMemberId())), user);
	}

	@Override
	public CommonResultEntity<UserModel> getUserIdentityVerifyDetailById(Long userId) {
		return getProfileUserInfoById(userId);
	}

	@Override
	public CommonResultEntity<UserModel> queryGomeUserById(Long loginName) {
		return call(() -> found(one(UserModel.class, "select * from member where login = ?", loginName.toString())),
				loginName);
	}

	@Override
	public CommonResultEntity<Void> updateNickName(Long userId, String nickName) {
		return set(userId, "nikeName", nickName);
	}

	@Override
	public CommonResultEntity<Boolean> existUser(String loginInfo) {
		return call(() -> ok(byLogin(loginInfo) != null), loginInfo);
	}

	@Override
	public CommonResultEntity<UserModel> doLogin(String loginInfo, String pwd, RequestParams appInfo, Map deviceInfo,
			String pushNo) {
		return call(() -> {
			UserModel user = byLogin(loginInfo);
			return user == null || !hash(pwd).equals(user.getPassword()) ? paramsError() : login(user, pushNo);
		}, loginInfo, pwd);
	}

	@Override
	public CommonResultEntity<UserModel> doSNSLogin(UserModel sosUser, RequestParams appInfo, Map deviceInfo) {
		return call(() -> {
			UserModel user = one(UserModel.class, "select m.* from member m join member_third_party t on t.memberId ="
					+ " m.memberId where t.snsUserId = ? and t.type = ?", sosUser.getSNSUserId(), sosUser.getWhereFrom());
			if (user == null) {
				user = new UserModel();
				user.setNikeName(sosUser.getSNSUserName());
				user.setWhereFrom(sosUser.getWhereFrom());
				user.setRegisterIp(appInfo == null ? null : appInfo.getIp());
				CommonResultEntity<Long> created = create(user, null);
				if (created.getCode() != SUCCESS) {
					return fail(created.getCode(), created.getMessage());
				}
				update("insert into member_third_party (memberId, snsUserId, snsUserName, type) values (?, ?, ?, ?)",
						created.getData(), sosUser.getSNSUserId(), sosUser.getSNSUserName(), sosUser.getWhereFrom());
				user = member(created.getData());
			}
			return login(user, null);
		}, sosUser);
	}

	@Override
	public CommonResultEntity<String> sendVerifyCodeForRegister(MobileVerifyParamModel getVerifyCodeParam) {
		return undefined();
	}

	@Override
	public CommonResultEntity<String> checkVerifyCodeForRegister(MobileVerifyParamModel validCodeParam) {
		return undefined();
	}

	@Override
	public CommonResultEntity<UserModel> registerUser(UserModel regUser, Map deviceInfo, String pushNo) {
		return undefined();
	}

	@Override
	public CommonResultEntity<UserModel> registerUserNew(UserModel regUser, Map deviceInfo, String pushNo) {
		return undefined();
	}

	@Override
	public CommonResultEntity<UserModel> registUserUpdate(UserModel updateUser) {
		return call(() -> {
			updateProfile(updateUser);
			return found(member(updateUser.getMemberId()));
		}, updateUser);
	}

	@Override
	public CommonResultEntity<Long> addProfileUserInfo(UserModel addUserInfo) {
		return call(() -> {
			if (addUserInfo.getWhereFrom() == null) {
				addUserInfo.setWhereFrom(String.valueOf(WHERE_FROM_HOUTAI));
			}
			return create(addUserInfo, null);
		}, addUserInfo);
	}

	@Override
	public CommonResultEntity<Void> addProfileUserBatch(UserModel user, Integer batchSize) {
		return call(() -> {
			String login = user.getLogin();
			for (int i = 1; i <= batchSize; i++) {
				user.setLogin(login + i);
				CommonResultEntity<Long> created = addProfileUserInfo(user);
				if (created.getCode() != SUCCESS) {
					return fail(created.getCode(), created.getMessage());
				}
			}
			return ok(null);
		}, user, batchSize);
	}

	@Override
	public CommonResultEntity<Integer> updateUserInfo(UserModel updateUser) {
		return call(() -> ok(updateProfile(updateUser)), updateUser);
	}

	@Override
	public CommonResultEntity<UserModel> getUserInfoDetail(Long userId) {
		return call(() -> found(one(UserModel.class, DETAIL + "m.memberId = ?", userId)), userId);
	}

	@Override
	public CommonResultEntity<Void> updateUserFreeze(Long userId, String opinion) {
		return FROZEN.equals(opinion) || NOT_FROZEN.equals(opinion) ? set(userId, "status", opinion) : paramsError();
	}

	@Override
	public CommonResultEntity<Integer> updateIdentityVerifyStatus(UserModel updateParam) {
		return call(() -> IDENTITY_VERIFY_STATUS_SUCCESS.equals(updateParam.getIdentityVerifyStatus())
				|| IDENTITY_VERIFY_STATUS_FAIL.equals(updateParam.getIdentityVerifyStatus())
				? ok(update("update member set identityVerifyStatus = ?, identityVerifyFailReason = ?,"
						+ " identityVerifyHandlerId = ?, identityVerifyDate = ? where memberId = ?",
						updateParam.getIdentityVerifyStatus(), updateParam.getIdentityVerifyFailReason(),
						updateParam.getIdentityVerifyHandlerId(), new Date(), updateParam.getMemberId()))
				: paramsError(), updateParam);
	}

	@Override
	public CommonResultEntity<String> sendVerifyCodeForMobileBind(MobileVerifyParamModel getVerifyCodeParam) {
		return undefined();
	}

	@Override
	public CommonResultEntity<Void> bindMobile(MobileVerifyParamModel validCodeParam) {
		return undefined();
	}

	@Override
	public CommonResultEntity<String> sendVerifyCodeForOldMobile(MobileVerifyParamModel getVerifyCodeParam) {
		return undefined();
	}

	@Override
	public CommonResultEntity<String> checkVerifyCodeForOldMobile(MobileVerifyParamModel validCodeParam) {
		return undefined();
	}

	@Override
	public CommonResultEntity<String> sendVerifyCodeForNewMobile(MobileVerifyParamModel getVerifyCodeParam) {
		return undefined();
	}

	@Override
	public CommonResultEntity<Void> updateMobileBind(MobileVerifyParamModel validCodeParam) {
		return undefined();
	}

	@Override
	public CommonResultEntity<String> sendVerifyCodeForEmailBind(EmailVerifyParamModel getVerifyCodeEmailParam) {
		return undefined();
	}

	@Override
	public CommonResultEntity<Void> bindEmail(EmailVerifyParamModel updateParam) {
		return undefined();
	}

	@Override
	public CommonResultEntity<String> sendVerifyCodeForOldEmail(EmailVerifyParamModel getVerifyCodeEmailParam) {
		return undefined();
	}

	@Override
	public CommonResultEntity<String> checkVerifyCodeForOldEmail(EmailVerifyParamModel validCodeEmailParam) {
		return undefined();
	}

	@Override
	public CommonResultEntity<String> sendVerifyCodeForNewEmail(EmailVerifyParamModel getVerifyCodeEmailParam) {
		return undefined();
	}

	@Override
	public CommonResultEntity<Void> updateEmailBind(EmailVerifyParamModel updateNewEmailParam) {
		return undefined();
	}

	@Override
	public CommonResultEntity<String> sendVerifyCodeForUpdatePsw(MobileVerifyParamModel getVerifyCodeParam) {
		return undefined();
	}

	@Override
	public CommonResultEntity<String> checkVerifyCodeForUpdatePsw(MobileVerifyParamModel validCodeParam,
			String newPayWord) {
		return undefined();
	}

	@Override
	public CommonResultEntity<Void> updatePsw(PasswordAuthParamModel updatePswParam) {
		return undefined();
	}

	@Override
	public CommonResultEntity<String> checkBindStateForFindPsw(String loginName) {
		return undefined();
	}

	@Override
	public CommonResultEntity<EmailVerifyResultModel> sendVerifyCodeForFindPsw(FindPswVerifyParamModel validCodeEmailParam) {
		return undefined();
	}

	@Override
	public CommonResultEntity<String> checkVerifyCodeForFindPsw(FindPswVerifyParamModel urlTokenSend) {
		return undefined();
	}

	@Override
	public CommonResultEntity<Void> resetPassword(PasswordAuthParamModel updatePswParam) {
		return undefined();
	}

	@Override
	public CommonResultEntity<Void> initialPassword(Long userId, String pwd) {
		return call(() -> digitsOnly(pwd) ? passwordError() : set(userId, "password", hash(pwd)), userId, pwd);
	}

	@Override
	public CommonResultEntity<PageBean> queryAllUsers(PageParam pageParam, User user) {
		return call(() -> {
			String name = user.getName() == null ? null : "%" + user.getName() + "%";
			return ok(page(pageParam, UserModel.class, "from member where (? is null or memberId = ?) and (? is null or"
					+ " login like ?) and (? is null or mobile = ?) and (? is null or email = ?)", user.getId(),
					user.getId(), name, name, user.getMobile(), user.getMobile(), user.getEmail(), user.getEmail()));
		}, pageParam, user);
	}

	@Override
	public CommonResultEntity<PageBean> queryUsersByNickName(PageParam pageParam, String nickName) {
		return call(() -> ok(page(pageParam, UserModel.class, "from member where nikeName like ?", "%" + nickName + "%")),
				pageParam, nickName);
	}

	@Override
	public CommonResultEntity<List<Long>> queryMemberIdsByNickName(String nickName) {
		return call(() -> ok(runner.query("select memberId from member where nikeName like ? order by memberId desc",
				new ColumnListHandler<Long>(), "%" + nickName + "%")), nickName);
	}

	@Override
	public CommonResultEntity<PageBean> queryAllMobilesByRole(PageParam pageParam, Integer type) {
		return call(() -> ok(page(pageParam, UserModel.class, "from member where (locate(concat(',', role, ','), ?) > 0)"
				+ " = ?", "," + SELLER_ROLES + ",", type == USER_TYPE_SELLER)), pageParam, type);
	}

	@Override
	public CommonResultEntity<PageBean> queryUserNotInTeam(PageParam pageParam, GomeUserExtra gomeUserExtra) {
		return byCondition(pageParam, gomeUserExtra, true);
	}

	@Override
	public CommonResultEntity<UserModel> queryUserTeamInfoByCondition(String condition) {
		return call(() -> found(one(UserModel.class, DETAIL + "m.mobile = ? or m.nikeName = ? or cast(m.memberId as"
				+ " varchar) = ?", condition, condition, condition)), condition);
	}

	@Override
	public CommonResultEntity<Boolean> employeeVerification(Long userId) {
		return call(() -> ok(count("select count(*) from employee where memberId = ?", userId) > 0), userId);
	}

	@Override
	public CommonResultEntity<Boolean> employeeVerificationFirst(Long userId, String realName, String cardNo) {
		return call(() -> ok(update("update employee set memberId = ? where realName = ? and cardNo = ? and (memberId"
				+ " is null or memberId = ?)", userId, realName, cardNo, userId) > 0), userId, realName, cardNo);
	}

	@Override
	public CommonResultEntity<EmployeeInfoModel> getEmployeeInfo(Long userId) {
		return call(() -> found(one(EmployeeInfoModel.class, "select * from employee where memberId = ?", userId)),
				userId);
	}

	@Override
	public CommonResultEntity<String> sendVerifyCodeForPayPsw(MobileVerifyParamModel getVerifyCodeParam, String urlToken) {
		return undefined();
	}

	@Override
	public CommonResultEntity<String> checkVerifyCodeForPayPsw(MobileVerifyParamModel validCodeParam, String newPayWord) {
		return undefined();
	}

	@Override
	public CommonResultEntity<String> getImByMemberId(Long memberId, Integer tenantId) {
		return call(() -> {
			UserModel user = member(memberId);
			return user == null ? found(null)
					: ok(Integer.valueOf(USER_TYPE_SELLER).equals(tenantId) ? user.getImSellerId() : user.getImBuyerId());
		}, memberId);
	}

	@Override
	public CommonResultEntity<Void> updateMemberImId(Long memberId, String addCode) {
		return call(() -> {
			UserModel user = member(memberId);
			return user == null ? found(null) : set(memberId,
					Integer.valueOf(USER_TYPE_SELLER).equals(user.getUserType()) ? "imSellerId" : "imBuyerId", addCode);
		}, memberId);
	}

	@Override
	public CommonResultEntity<Boolean> isRegistBuyerImId(Long memberId) {
		return call(() -> {
			UserModel user = member(memberId);
			return user == null ? found(null) : ok(user.getImBuyerId() != null);
		}, memberId);
	}

	@Override
	public CommonResultEntity<Boolean> updateUserState(Long memberId, Integer state) {
		return call(() -> ok(update("update member set userState = ? where memberId = ?", state, memberId) > 0),
				memberId, state);
	}

	@Override
	public CommonResultEntity<MemberThirdParty> getThirdPartyUserByMemberId(Long memberId) {
		return call(() -> found(one(MemberThirdParty.class, "select * from member_third_party where memberId = ?",
				memberId)), memberId);
	}

	@Override
	public CommonResultEntity<Void> updateLoveLifeBg(Long userId, String loveLifeBgUrl) {
		return set(userId, "loveLifeBg", loveLifeBgUrl);
	}

	@Override
	public CommonResultEntity<Void> updateLoveLifeAuth(Long userId, Integer permit) {
		return set(userId, "loveLifeAuth", permit);
	}

	@Override
	public CommonResultEntity<PageBean> queryAllUsersByCondition(PageParam pageParam, GomeUserExtra gomeUserExtra) {
		return byCondition(pageParam, gomeUserExtra, false);
	}

	@Override
	public CommonResultEntity<Void> updateMemberRole(Long ids, Integer roles) {
		return call(() -> update("update member set role = ? where memberId = ?", roles, ids) > 0 ? ok(null)
				: fail(ROLE_CHANGE, ROLE_CHANGE_MSG), ids);
	}

	@Override
	public CommonResultEntity<PageBean> queryRecommendsByMemberId(PageParam pageParam, Long memberId) {
		return call(() -> ok(page(pageParam, UserModel.class, "from member where recommendMemberId = ?", memberId)),
				pageParam, memberId);
	}

	@Override
	public CommonResultEntity<Boolean> userExistOrNot(Long userId) {
		return call(() -> ok(member(userId) != null), userId);
	}

	@Override
	public CommonResultEntity<List<UserModel>> queryUserListByIds(List<Long> integers, Map<String, Object> appId) {
		return call(() -> ok(list(UserModel.class, "select * from member where memberId = any(?) order by memberId desc",
				(Object) integers.toArray(new Long[0]))), integers);
	}

	@Override
	public CommonResultEntity<UserModel> queryUserByOuterUserId(String userId) {
		return call(() -> found(one(UserModel.class, "select m.* from member m join member_third_party t on t.memberId ="
				+ " m.memberId where t.snsUserId = ?", userId)), userId);
	}

	private UserModel member(Long memberId) throws SQLException {
		return one(UserModel.class, "select * from member where memberId = ?", memberId);
	}

	private UserModel byLogin(String loginInfo) throws SQLException {
		return one(UserModel.class, "select * from member where ? in (login, mobile, email)", loginInfo);
	}

	private <T> CommonResultEntity<T> set(Long memberId, String column, Object value) {
		return call(() -> updated(update("update member set " + column + " = ? where memberId = ?", value, memberId)),
				memberId);
	}

	/** 登录: 冻结的帐户不能登录, 否则生成新的会话 */
	private CommonResultEntity<UserModel> login(UserModel user, String pushNo) throws SQLException {
		if (FROZEN.equals(user.getStatus())) {
			return fail(REGIST_LOGIN_CODE, REGIST_LOGIN_MSG);
		}
		user.setToken(UUID.randomUUID().toString());
		update("update member set token = ?, pushNo = ? where memberId = ?", user.getToken(), pushNo,
				user.getMemberId());
		return ok(user);
	}

	/** 新建用户, 登录名、手机、邮箱不能已被占用, 密码不能全为数字 */
	private CommonResultEntity<Long> create(UserModel user, String pushNo) throws Exception {
		if (count("select count(*) from member where login = ? or mobile = ? or email = ?", user.getLogin(),
				user.getMobile(), user.getEmail()) > 0) {
			return fail(REGIST_LOGIN_CODE, REGIST_LOGIN_MSG);
		}
		if (user.getPassword() != null && digitsOnly(user.getPassword())) {
			return passwordError();
		}
		return ok(insert("insert into member (login, password, email, nikeName, mobile, isMobileActivated, whereFrom,"
				+ " registerIp, hostName, hostPort, pushNo, status, userType, imagePath, gender, createTime) values"
				+ " (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", user.getLogin(),
				user.getPassword() == null ? null : hash(user.getPassword()), user.getEmail(), user.getNikeName(),
				user.getMobile(), user.getIsMobileActivated(), user.getWhereFrom(), user.getRegisterIp(),
				user.getHostName(), user.getHostPort(), pushNo, NOT_FROZEN, user.getUserType(), user.getImagePath(),
				user.getGender(), new Date()));
	}

	/** 推荐人须是另一个已存在的用户 */
	private CommonResultEntity<Void> recommend(Long userId, String recommenderUserId) throws SQLException {
		UserModel recommender = recommenderUserId.matches("\\d+") ? member(Long.valueOf(recommenderUserId)) : null;
		if (recommender == null || recommender.getMemberId().equals(userId)) {
			return paramsError();
		}
		return updated(update("update member set recommenderUserId = ?, recommendMemberId = ?, recommendTime = ?"
				+ " where memberId = ?", recommenderUserId, recommender.getMemberId(), new Date(), userId));
	}

	private int updateProfile(UserModel user) throws SQLException {
		return update("update member set nikeName = coalesce(?, nikeName), gender = coalesce(?, gender), birthday ="
				+ " coalesce(?, birthday), imagePath = coalesce(?, imagePath), userName = coalesce(?, userName) where"
				+ " memberId = ?", user.getNikeName(), user.getGender(), user.getBirthday(), user.getImagePath(),
				user.getUserName(), user.getMemberId());
	}

	private CommonResultEntity<PageBean> byCondition(PageParam pageParam, GomeUserExtra extra, boolean notInTeam) {
		return call(() -> {
			String nickName = extra.getNickName() == null ? null : "%" + extra.getNickName() + "%";
			return ok(page(pageParam, UserModel.class, "from member m where (? is null or nikeName like ?) and (? is null"
					+ " or mobile = ?) and (? = false or not exists (select 1 from member_team_members t where"
					+ " t.memberId = m.memberId and t.state = ?))", nickName, nickName, extra.getMobile(),
					extra.getMobile(), notInTeam, TEAM_MEMBERS_STATE_ENABLED));
		}, pageParam, extra);
	}

	private static boolean digitsOnly(String password) {
		return password.matches("\\d+");
	}

	private static String hash(String password) throws Exception {
		return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
				.digest(password.getBytes(StandardCharsets.UTF_8)));
	}

	private <T> CommonResultEntity<T> paramsError() {
		return fail(PARAMS_ERROR, PARAMS_ERROR_MSG);
	}

	private <T> CommonResultEntity<T> passwordError() {
		return fail(PASSWORD_ERROR, PASSWORD_ERROR_MSG);
	}

	private <T> CommonResultEntity<T> undefined() {
		return fail(UNDEFINED, UNDEFINED_MSG);
	}
}
