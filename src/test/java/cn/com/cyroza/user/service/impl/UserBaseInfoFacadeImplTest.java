package cn.com.cyroza.user.service.impl;

import cn.com.cyroza.user.model.GomeUserExtra;
import cn.com.cyroza.user.model.UserModel;
import cn.com.cyroza.user.service.UserBaseInfoFacade;
import cn.com.cyroza.user.util.CommonProperty;

import com.gomeo2o.common.page.PageParam;

import io.terminus.ecp.user.model.User;

import org.junit.Test;

import javax.sql.DataSource;
import java.util.Arrays;

import static cn.com.cyroza.user.util.CodeUtil.*;
import static org.junit.Assert.*;

public class UserBaseInfoFacadeImplTest {

	private final DataSource dataSource = Db.create();
	private final UserBaseInfoFacade facade = new UserBaseInfoFacadeImpl(dataSource);
	private final PageParam page = new PageParam(1, 10);

	private Long add(String login, String mobile, String nickName) {
		UserModel user = new UserModel();
		user.setLogin(login);
		user.setMobile(mobile);
		user.setEmail(login + "@mail.cn");
		user.setNikeName(nickName);
		user.setPassword("abc123");
		return facade.addProfileUserInfo(user).getData();
	}

	@Test
	public void accounts() {
		Long id = add("zhang", "13800000001", "小张");
		UserModel user = facade.getProfileUserInfoById(id).getData();
		assertEquals(REGIST_LOGIN_CODE, facade.addProfileUserInfo(user).getCode());
		user.setMobile(null);
		user.setEmail(null);
		user.setPassword("123456");
		assertEquals(PASSWORD_ERROR, facade.addProfileUserBatch(user, 2).getCode());
		user.setPassword("pass1");
		user.setLogin("8");
		assertEquals(SUCCESS, facade.addProfileUserBatch(user, 2).getCode());
		assertTrue(facade.existUser("82").getData());
		assertEquals("81", facade.queryGomeUserById(81L).getData().getLogin());
		assertTrue(facade.userExistOrNot(id).getData());
		for (String login : new String[] {"zhang", "13800000001", "zhang@mail.cn"}) {
			assertNotNull(facade.doLogin(login, "abc123", null, null, "push").getData().getToken());
		}
		assertEquals(PASSWORD_ERROR, facade.initialPassword(id, "999").getCode());
		assertEquals(SUCCESS, facade.initialPassword(id, "new1").getCode());
		assertEquals(PARAMS_ERROR, facade.doLogin("zhang", "abc123", null, null, null).getCode());
		assertEquals(PARAMS_ERROR, facade.updateUserFreeze(id, "X").getCode());
		facade.updateUserFreeze(id, CommonProperty.FROZEN);
		assertEquals(REGIST_LOGIN_CODE, facade.doLogin("zhang", "new1", null, null, null).getCode());
	}

	@Test
	public void thirdPartyLogin() {
		UserModel sns = new UserModel();
		sns.setSNSUserId("wx-1");
		sns.setSNSUserName("微信用户");
		sns.setWhereFrom(CommonProperty.SNSLOGIN_WECHAT);
		UserModel first = facade.doSNSLogin(sns, null, null).getData();
		assertEquals("微信用户", first.getNikeName());
		assertEquals(first.getMemberId(), facade.doSNSLogin(sns, null, null).getData().getMemberId());
		assertEquals("wx-1", facade.getThirdPartyUserByMemberId(first.getMemberId()).getData().getSnsUserId());
		assertEquals(first.getMemberId(), facade.queryUserByOuterUserId("wx-1").getData().getMemberId());
	}

	@Test
	public void profileAndIdentity() throws Exception {
		Long id = add("li", "13800000002", "小李");
		Long recommender = add("wang", "13800000003", "老王");
		facade.updateUploadImagePath(id, "a.png");
		facade.updateGender(id, 1);
		facade.updateBirthday(id, new java.util.Date());
		facade.updateNickName(id, "李四");
		facade.updateLoveLifeBg(id, "bg.png");
		assertEquals(SUCCESS, facade.updateLoveLifeAuth(id, 2).getCode());
		assertEquals(PARAMS_ERROR, facade.updateRecommenderUserId(id, "999").getCode());
		assertEquals(PARAMS_ERROR, facade.updateRecommenderUserId(id, id.toString()).getCode());
		assertEquals(SUCCESS, facade.updateRecommenderUserId(id, recommender.toString()).getCode());
		Db.sql(dataSource, "insert into member_team_members (teamId, memberId, isCaptain, state) values (5, ?, 0, 1)", id);
		UserModel user = facade.getUserInfoDetail(id).getData();
		assertEquals("老王", user.getRecommendNickName());
		assertEquals(Long.valueOf(5), user.getTeamId());
		assertEquals("a.png", user.getImagePath());
		assertEquals(Integer.valueOf(2), user.getLoveLifeAuth());
		UserModel change = new UserModel();
		change.setMemberId(id);
		change.setUserName("李四");
		assertEquals(Integer.valueOf(1), facade.updateUserInfo(change).getData());
		change.setGender(2);
		assertEquals("李四", facade.registUserUpdate(change).getData().getNikeName());
		change.setIndentifyCard("110101");
		facade.saveUserIdentityVerifyDetail(change);
		assertEquals(CommonProperty.IDENTITY_VERIFY_STATUS_CHECKING,
				facade.getUserIdentityVerifyDetailById(id).getData().getIdentityVerifyStatus());
		change.setIdentityVerifyStatus(CommonProperty.IDENTITY_VERIFY_STATUS_UNCHECK);
		assertEquals(PARAMS_ERROR, facade.updateIdentityVerifyStatus(change).getCode());
		change.setIdentityVerifyStatus(CommonProperty.IDENTITY_VERIFY_STATUS_FAIL);
		assertEquals(Integer.valueOf(1), facade.updateIdentityVerifyStatus(change).getData());
	}

	@Test
	public void backOffice() throws Exception {
		Long seller = add("shop", "13900000001", "店主");
		Long buyer = add("buyer", "13900000002", "买家");
		facade.updateRecommenderUserId(buyer, seller.toString());
		assertEquals(SUCCESS, facade.updateMemberRole(seller, 3).getCode());
		assertEquals(ROLE_CHANGE, facade.updateMemberRole(99L, 3).getCode());
		assertTrue(facade.updateUserState(buyer, 1).getData());
		User filter = new User();
		filter.setName("sho");
		assertEquals(seller, ((UserModel) facade.queryAllUsers(page, filter).getData().getRecordList().get(0)).getMemberId());
		assertEquals(1, facade.queryUsersByNickName(page, "店").getData().getTotalCount());
		assertEquals(Arrays.asList(buyer), facade.queryMemberIdsByNickName("买").getData());
		assertEquals(1, facade.queryAllMobilesByRole(page, CommonProperty.USER_TYPE_SELLER).getData().getTotalCount());
		assertEquals(1, facade.queryAllMobilesByRole(page, CommonProperty.USER_TYPE_BUYER).getData().getTotalCount());
		Db.sql(dataSource, "insert into member_team_members (teamId, memberId, isCaptain, state) values (5, ?, 1, 1)", seller);
		assertEquals(2, facade.queryAllUsersByCondition(page, new GomeUserExtra()).getData().getTotalCount());
		assertEquals(1, facade.queryUserNotInTeam(page, new GomeUserExtra()).getData().getTotalCount());
		assertEquals(Integer.valueOf(1), facade.queryUserTeamInfoByCondition("13900000001").getData().getIsCaptaion());
		assertEquals(1, facade.queryRecommendsByMemberId(page, seller).getData().getTotalCount());
		assertEquals(2, facade.queryUserListByIds(Arrays.asList(seller, buyer), null).getData().size());
	}

	@Test
	public void imIdsAndStaff() throws Exception {
		Long id = add("im", "13700000001", "IM");
		assertFalse(facade.isRegistBuyerImId(id).getData());
		facade.updateMemberImId(id, "buyer-im");
		assertTrue(facade.isRegistBuyerImId(id).getData());
		assertEquals("buyer-im", facade.getImByMemberId(id, CommonProperty.USER_TYPE_BUYER).getData());
		assertNull(facade.getImByMemberId(id, CommonProperty.USER_TYPE_SELLER).getData());
		Db.sql(dataSource, "insert into employee (realName, cardNo, employeeNo) values ('张三', '110', 'E1')");
		assertFalse(facade.employeeVerification(id).getData());
		assertTrue(facade.employeeVerificationFirst(id, "张三", "110").getData());
		assertFalse(facade.employeeVerificationFirst(id + 1, "张三", "110").getData());
		assertTrue(facade.employeeVerification(id).getData());
		assertEquals("E1", facade.getEmployeeInfo(id).getData().getEmployeeNo());
	}
}
