package cn.com.cyroza.user.service;

import cn.com.cyroza.user.model.EmailVerifyParamModel;
import cn.com.cyroza.user.model.EmailVerifyResultModel;
import cn.com.cyroza.user.model.EmployeeInfoModel;
import cn.com.cyroza.user.model.FindPswVerifyParamModel;
import cn.com.cyroza.user.model.GomeUserExtra;
import cn.com.cyroza.user.model.MemberThirdParty;
import cn.com.cyroza.user.model.MobileVerifyParamModel;
import cn.com.cyroza.user.model.PasswordAuthParamModel;
import cn.com.cyroza.user.model.RequestParams;
import cn.com.cyroza.user.model.UserModel;

import com.gomeo2o.common.entity.CommonResultEntity;
import com.gomeo2o.common.page.PageBean;
import com.gomeo2o.common.page.PageParam;

import io.terminus.ecp.user.model.User;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface UserBaseInfoFacade {

    /**
     * 获取用户基本信息
     * @param id
     * @return
     */
    CommonResultEntity<UserModel> getProfileUserInfoById(Long id);

    /**
     * 更新用户头像
     * @param userId
     * @param uploadImagePath
     * @return
     */
    CommonResultEntity<Void> updateUploadImagePath(Long userId,String uploadImagePath);

    /**
     * 更新用户的引荐人
     * @param userId
     * @param recommenderUserId
     * @return
     */
    CommonResultEntity<Void> updateRecommenderUserId(Long userId,String recommenderUserId);

    /**
     * 更新用户的性别
     * @param userId
     * @param sex
     * @return
     */
    CommonResultEntity<Void> updateGender(Long userId,Integer sex);

    /**
     * 更新用户的生日
     * @param userId
     * @param birthDay
     * @return
     */
    CommonResultEntity<Void> updateBirthday(Long userId, Date birthDay);

    /**
     * 保存用户实名认证的信息
     * @param userModel
     * @return
     */
    CommonResultEntity<Void> saveUserIdentityVerifyDetail(UserModel userModel);

    /**
     * 根据用户id 获取用户实名认证的详细信息
     * @param userId
     * @return
     */
    CommonResultEntity<UserModel> getUserIdentityVerifyDetailById(Long userId);

    /**
     * 根据账号获取用户基本信息
     * @param loginName
     * @return
     */
    CommonResultEntity<UserModel> queryGomeUserById(Long loginName);

    /**
     * 根据用户ID 设置用户的昵称
     * @param userId
     * @param nickName
     * @return
     */
    CommonResultEntity<Void> updateNickName(Long userId,String nickName);

    /**
     * 判断用户是否存在
     * @param loginInfo
     * @return
     */
    CommonResultEntity<Boolean> existUser(String loginInfo);

    /**
     * 登录接口
     * @param loginInfo
     * @param pwd
     * @param appInfo
     * @param deviceInfo
     * @param pushNo
     * @return
     */
    CommonResultEntity<UserModel> doLogin(String loginInfo, String pwd, RequestParams appInfo, Map deviceInfo, String pushNo);

    /**
     * sns登录接口
     * @param snsUser
     * @param appInfo
     * @param deviceInfo
     * @return
     */
    CommonResultEntity<UserModel> doSNSLogin(UserModel snsUser, RequestParams appInfo, Map deviceInfo);

    /**
     * 注册短信 获取验证码
     * @param getVerifyCodeParam
     * @return
     */
    CommonResultEntity<String> sendVerifyCodeForRegister(MobileVerifyParamModel getVerifyCodeParam);

    /**
     * 注册短信  校验验证码
     * @param validCodeParam
     * @return
     */
    CommonResultEntity<String> checkVerifyCodeForRegister(MobileVerifyParamModel validCodeParam);

    /**
     * 调用注册用户接口
     * @param regUser
     * @param deviceInfo
     * @param pushNo
     * @return
     */
    CommonResultEntity<UserModel> registerUser(UserModel regUser, Map deviceInfo, String pushNo);

    /**
     * 调用注册用户接口
     * @param regUser
     * @param deviceInfo
     * @param pushNo
     * @return
     */
    CommonResultEntity<UserModel> registerUserNew(UserModel regUser, Map deviceInfo, String pushNo);

    /**
     * 更新注册参数
     * @param updateUser
     * @return
     */
    CommonResultEntity<UserModel> registUserUpdate(UserModel updateUser);


    /**
     * 新增用户信息
     * @param addUserInfo
     * @return
     */
    CommonResultEntity<Long> addProfileUserInfo(UserModel addUserInfo);

    /**
     *批量增加用户
     * @param user
     * @param batchSize
     * @return
     */
    CommonResultEntity<Void> addProfileUserBatch(UserModel user, Integer batchSize);

    /**
     * 更新用户信息
     * @param updateUser
     * @return
     */
    CommonResultEntity<Integer> updateUserInfo(UserModel updateUser);

    /**
     * 获取用户信息
     * @param userId
     * @return
     */
    CommonResultEntity<UserModel> getUserInfoDetail(Long userId);

    /**
     * 修改用户是否可用
     * @param userId
     * @param opinion
     * @return
     */
    CommonResultEntity<Void> updateUserFreeze(Long userId, String opinion);

    /**
     * 更新用户身份证
     * @param updateParam
     * @return
     */
    CommonResultEntity<Integer> updateIdentityVerifyStatus(UserModel updateParam);

    /**
     * 我的易联 获取短信验证码
     * @param getVerifyCodeParam
     * @return
     */
    CommonResultEntity<String> sendVerifyCodeForMobileBind(MobileVerifyParamModel getVerifyCodeParam);

    /**
     * 我的易联 绑定手机
     * @param validCodeParam
     */
    CommonResultEntity<Void> bindMobile(MobileVerifyParamModel validCodeParam);

    /**
     * 修改原手机号码 获取短效验证码
     * @param getVerifyCodeParam
     * @return
     */
    CommonResultEntity<String> sendVerifyCodeForOldMobile(MobileVerifyParamModel getVerifyCodeParam);

    /**
     * 修改原手机号码 校验验证码
     * @param validCodeParam
     * @return
     */
    CommonResultEntity<String> checkVerifyCodeForOldMobile(MobileVerifyParamModel validCodeParam);

    /**
     * 修改新手机号码 获取短效验证码
     * @param getVerifyCodeParam
     * @return
     */
    CommonResultEntity<String> sendVerifyCodeForNewMobile(MobileVerifyParamModel getVerifyCodeParam);

    /**
     * 修改新手机号码 验证成功
     * @param validCodeParam
     * @return
     */
    CommonResultEntity<Void> updateMobileBind(MobileVerifyParamModel validCodeParam);

    /**
     * 添加邮箱 获取验证码
     * @param getVerifyCodeEmailParam
     * @return
     */
    CommonResultEntity<String> sendVerifyCodeForEmailBind(EmailVerifyParamModel getVerifyCodeEmailParam);

    /**
     * 添加邮箱 绑定邮箱
     * @param updateParam
     * @return
     */
    CommonResultEntity<Void> bindEmail(EmailVerifyParamModel updateParam);

    /**
     * 修改原邮箱 获取验证码
     * @param getVerifyCodeEmailParam
     * @return
     */
    CommonResultEntity<String> sendVerifyCodeForOldEmail(EmailVerifyParamModel getVerifyCodeEmailParam);

    /**
     * 修改原邮箱 校验验证码
     * @param validCodeEmailParam
     * @return
     */
    CommonResultEntity<String> checkVerifyCodeForOldEmail(EmailVerifyParamModel validCodeEmailParam);

    /**
     * 修改新邮箱 获取验证码
     * @param getVerifyCodeEmailParam
     * @return
     */
    CommonResultEntity<String> sendVerifyCodeForNewEmail(EmailVerifyParamModel getVerifyCodeEmailParam);

    /**
     * 修改新邮箱 修改邮箱
     * @param updateNewEmailParam
     * @return
     */
    CommonResultEntity<Void> updateEmailBind(EmailVerifyParamModel updateNewEmailParam);

    /**
     * 修改登录密码 获取短息验证码
     * @param getVerifyCodeParam
     * @return
     */
    CommonResultEntity<String> sendVerifyCodeForUpdatePsw(MobileVerifyParamModel getVerifyCodeParam);

    /**
     * 修改登录密码 校验验证码
     * @param validCodeParam
     * @param newPayWord
     * @return
     */
    CommonResultEntity<String> checkVerifyCodeForUpdatePsw(MobileVerifyParamModel validCodeParam, String newPayWord);

    /**
     * 修改登录密码 提交修改
     * @param updatePswParam
     * @return
     */
    CommonResultEntity<Void> updatePsw(PasswordAuthParamModel updatePswParam);

    /**
     * 忘记登录密码 检查绑定的手机和邮箱数量
     * @param loginName
     * @return
     */
    CommonResultEntity<String> checkBindStateForFindPsw(String loginName);

    /**
     * 忘记登录密码 请求验证
     * @param validCodeEmailParam
     * @return
     */
    CommonResultEntity<EmailVerifyResultModel> sendVerifyCodeForFindPsw(FindPswVerifyParamModel validCodeEmailParam);

    /**
     * 忘记登录密码 检查验证
     * @param urlTokenSend
     * @return
     */
    CommonResultEntity<String> checkVerifyCodeForFindPsw(FindPswVerifyParamModel urlTokenSend);

    /**
     * 忘记登录密码 修改新密码
     * @param updatePswParam
     * @return
     */
    CommonResultEntity<Void> resetPassword(PasswordAuthParamModel updatePswParam);

    /**
     * 初始化密码
     * @param userId
     * @param pwd
     * @return
     */
    CommonResultEntity<Void> initialPassword(Long userId, String pwd);

    /**
     * 查询所有的用户信息(后台使用)
     * @param pageParam
     * @param user
     * @return
     */
    CommonResultEntity<PageBean> queryAllUsers(PageParam pageParam,User user);

    /**
     * 根据昵称查询 用户信息
     * @param pageParam
     * @param nickName
     * @return
     */
    CommonResultEntity<PageBean> queryUsersByNickName(PageParam pageParam, String nickName);

    /**
     * 根据用户昵称查询 IDS
     * @param nickName
     * @return
     */
    CommonResultEntity<List<Long>> queryMemberIdsByNickName(String nickName);

    /**
     * 查询所有的用户电话号码
     * @param pageParam
     * @param type
     * @return
     */
    CommonResultEntity<PageBean> queryAllMobilesByRole(PageParam pageParam, Integer type);

    /**
     * 查询未加入团队的用户
     * @param pageParam
     * @param gomeUserExtra
     * @return
     */
    CommonResultEntity<PageBean> queryUserNotInTeam(PageParam pageParam, GomeUserExtra gomeUserExtra);

    /**
     * 验证用户是否组队
     * @param condition
     * @return
     */
    CommonResultEntity<UserModel> queryUserTeamInfoByCondition(String condition);


    /**
     * 员工认证
     * @param userId
     * @return
     */
    CommonResultEntity<Boolean> employeeVerification(Long userId);

    /**
     * 员工首次认证
     * @param userId
     * @param realName
     * @param cardNo
     * @return
     */
    CommonResultEntity<Boolean> employeeVerificationFirst(Long userId, String realName, String cardNo);

    /**
     * 获取员工信息
     * @param userId
     * @return
     */
    CommonResultEntity<EmployeeInfoModel> getEmployeeInfo(Long userId);

    /**
     * 修改支付密码 获取短信验证码
     * @param getVerifyCodeParam
     * @param urlToken
     * @return
     */
    CommonResultEntity<String> sendVerifyCodeForPayPsw(MobileVerifyParamModel getVerifyCodeParam, String urlToken);

    /**
     * 修改支付密码  验证用户输入验证码
     * @param validCodeParam
     * @param newPayWord
     * @return
     */
    CommonResultEntity<String> checkVerifyCodeForPayPsw(MobileVerifyParamModel validCodeParam, String newPayWord);

    /**
     * 根据用户ID 获取IMKEY
     * @param memberId
     * @param tenantId
     * @return
     */
    CommonResultEntity<String> getImByMemberId(Long memberId, Integer tenantId);

    /**
     * 更新用户的IMId
     * @param memberId
     * @param imId
     * @return
     */
    CommonResultEntity<Void> updateMemberImId(Long memberId, String imId);

    /**
     * IM 注册  BuyerID
     * @param memberId
     * @return
     */
    CommonResultEntity<Boolean> isRegistBuyerImId(Long memberId);

    /**
     * 更新用户状态
     * @param memberId
     * @param state
     * @return
     */
    CommonResultEntity<Boolean> updateUserState(Long memberId, Integer state);

    /**
     * 根据用户ID 获取第三方用户信息
     * @param memberId
     * @return
     */
    CommonResultEntity<MemberThirdParty> getThirdPartyUserByMemberId(Long memberId);

    /**
     * 设置背景图
     * @param userId
     * @param loveLifeBgUrl
     * @return
     */
    CommonResultEntity<Void> updateLoveLifeBg(Long userId, String loveLifeBgUrl);

    /**
     * 设置用户圈的权限
     * @param userId
     * @param permit
     * @return
     */
    CommonResultEntity<Void> updateLoveLifeAuth(Long userId, Integer permit);

    /**
     * 根据条件查询所有用户 可以按照  昵称 银行卡 手机号码
     * @param pageParam
     * @param gomeUserExtra
     * @return
     */
    CommonResultEntity<PageBean> queryAllUsersByCondition(PageParam pageParam, GomeUserExtra gomeUserExtra);

    /**
     * 更新用户角色
     * @param memberId
     * @param role
     * @return
     */
    CommonResultEntity<Void> updateMemberRole(Long memberId,Integer role);

    /**
     * 根据用户id 查询推荐用户
     * @param pageParam
     * @param memberId
     * @return
     */
    CommonResultEntity<PageBean> queryRecommendsByMemberId(PageParam pageParam, Long memberId);

    /**
     * 判断用户是否存在数据库
     * @param userId
     * @return
     */
    CommonResultEntity<Boolean> userExistOrNot(Long userId);

    /**
     * 根据用户 Ids 查询用户列表
     * @param ids
     * @param appId
     * @return
     */
    CommonResultEntity<List<UserModel>> queryUserListByIds(List<Long> ids, Map<String, Object> appId);

    /**
     * 根据外部第三方用户ID 查询用户ID
     * @param userId
     * @return
     */
    CommonResultEntity<UserModel> queryUserByOuterUserId(String userId);
}
