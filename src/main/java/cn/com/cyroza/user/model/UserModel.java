/*
 * Holds one member's profile as a plain Serializable bean: identity and verification data, login
 * and contact details, registration origin, recommender link, team membership and several flags,
 * read and written through getters and setters that do no checking. The one computed value is the
 * remaining recommendation protection period. getRecoProtectDays uses recommenderUserId and
 * recommendTime, calls the static daysBetween helper to count whole calendar days from
 * recommendTime to today, and subtracts that count from CommonProperty.REBATE_DAYS. toString gives
 * a readable dump of the stored fields.
 */
package cn.com.cyroza.user.model;

import cn.com.cyroza.user.util.CommonProperty;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UserModel implements Serializable {

	/**
	 * Fixed, so compatible field changes do not by themselves break reading instances serialized
	 * earlier.
	 */
	private static final long serialVersionUID = -2104822949694681251L;
	private Long memberId;
	// 用户ID
	private String userId;
	// 推荐人ID
	private String recommenderUserId;
	// 推荐时间
	private Date recommendTime;
	// 头像图片存放地址
	private String imagePath;
	// 性别
	private Integer gender;
	// 生日
	private Date birthday;
	// 用户姓名
	private String userName;
	// 身份证号码
	private String indentifyCard;
	// 认证状态
	private String identityVerifyStatus;
	// 认证失败原因
	private String identityVerifyFailReason;
	// 审核人Id
	private String identityVerifyHandlerId;
	// 审核时间
	private Date identityVerifyDate;
	// 身份证正面
	private String identityFrontImagePath;
	// 身份证反面
	private String identityBackImagePath;
	// 注册时间
	private Date createTime;
	// 更新时间
	private Date updateTime;

	// 登录名
	private String login;
	// 密码
	private String password;
	// 邮箱
	private String email;
	// 用户昵称
	private String nikeName;
	// 手机
	private String mobile;
	// 手机是否激活
	private String isMobileActivated;
	// 邮箱是否验证
	private String isEmailActivated;
	// 注册来源
	private String whereFrom;
	// 社交帐号ID
	private String SNSUserId;
	// 社交帐号 用户名
	private String SNSUserName;
	// 用户创建时的ip
	private String registerIp;

	/**
	 * Every field but password, token and indentifyCard is listed by hand, so a new field shows up
	 * here only if it is added here too.
	 * recoProtectDays prints the stored field, not the value getRecoProtectDays computes.
	 */
	@Override
	public String toString() {
		// Plain concatenation: unset reference fields print as null, and the int fields hostPort
		// and userState print 0 when never set.
		return "UserModel [memberId=" + memberId + ", userId=" + userId + ", recommenderUserId=" + recommenderUserId
				+ ", recommendTime=" + recommendTime + ", imagePath=" + imagePath + ", gender=" + gender + ", birthday="
				+ birthday + ", userName=" + userName + ", identityVerifyStatus="
				+ identityVerifyStatus + ", identityVerifyFailReason=" + identityVerifyFailReason
				+ ", identityVerifyHandlerId=" + identityVerifyHandlerId + ", identityVerifyDate=" + identityVerifyDate
				+ ", identityFrontImagePath=" + identityFrontImagePath + ", identityBackImagePath="
				+ identityBackImagePath + ", createTime=" + createTime + ", updateTime=" + updateTime + ", login="
				+ login + ", email=" + email + ", nikeName=" + nikeName + ", mobile="
				+ mobile + ", isMobileActivated=" + isMobileActivated + ", isEmailActivated=" + isEmailActivated
				+ ", whereFrom=" + whereFrom + ", SNSUserId=" + SNSUserId + ", SNSUserName=" + SNSUserName
				+ ", registerIp=" + registerIp + ", hostName=" + hostName + ", hostPort=" + hostPort + ", userState="
				+ userState + ", status=" + status + ", recommendNickName=" + recommendNickName
				+ ", userType=" + userType + ", imSellerId=" + imSellerId + ", imBuyerId=" + imBuyerId
				+ ", recoProtectDays=" + recoProtectDays + ", teamId=" + teamId + ", captainId=" + captainId
				+ ", isCaptaion=" + isCaptaion + ", loveLifeBg=" + loveLifeBg + ", loveLifeAuth=" + loveLifeAuth
				+ ", recommendMemberId=" + recommendMemberId + "]";
	}

	// 注册时的机器名
	private String hostName;
	// 端口号
	private int hostPort;

	/**
	 * Primitive int, so an unset state reads as 0 and cannot be told apart from an explicit 0,
	 * unlike boxed fields such as userType.
	 */
	private int userState;
	// 会话
	private String token;
	// 状态
	private String status;
	// 推荐人关联的昵称
	private String recommendNickName;
	// 用户类型
	private Integer userType;
	// IM卖家id
	private String imSellerId;
	// IM买家id
	private String imBuyerId;

	// 保护期天数
	private int recoProtectDays;

	private Long teamId;

	private Long captainId;

	private Integer isCaptaion;

	private String loveLifeBg;

	private Integer loveLifeAuth;

	/**
	 * Kept apart from recommenderUserId; getRecoProtectDays looks only at recommenderUserId and
	 * recommendTime, never at this field.
	 */
	private Long recommendMemberId;

	public String getUserId() {
		return userId;
	}

	public Long getMemberId() {
		return memberId;
	}

	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRecommenderUserId() {
		return recommenderUserId;
	}

	public void setRecommenderUserId(String recommenderUserId) {
		this.recommenderUserId = recommenderUserId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIndentifyCard() {
		return indentifyCard;
	}

	public void setIndentifyCard(String indentifyCard) {
		this.indentifyCard = indentifyCard;
	}

	public String getIdentityVerifyStatus() {
		return identityVerifyStatus;
	}

	public void setIdentityVerifyStatus(String identityVerifyStatus) {
		this.identityVerifyStatus = identityVerifyStatus;
	}

	public String getIdentityVerifyFailReason() {
		return identityVerifyFailReason;
	}

	public void setIdentityVerifyFailReason(String identityVerifyFailReason) {
		this.identityVerifyFailReason = identityVerifyFailReason;
	}

	public String getIdentityVerifyHandlerId() {
		return identityVerifyHandlerId;
	}

	public void setIdentityVerifyHandlerId(String identityVerifyHandlerId) {
		this.identityVerifyHandlerId = identityVerifyHandlerId;
	}

	public Date getIdentityVerifyDate() {
		return identityVerifyDate;
	}

	public void setIdentityVerifyDate(Date identityVerifyDate) {
		this.identityVerifyDate = identityVerifyDate;
	}

	public String getIdentityFrontImagePath() {
		return identityFrontImagePath;
	}

	public void setIdentityFrontImagePath(String identityFrontImagePath) {
		this.identityFrontImagePath = identityFrontImagePath;
	}

	public String getIdentityBackImagePath() {
		return identityBackImagePath;
	}

	public void setIdentityBackImagePath(String identityBackImagePath) {
		this.identityBackImagePath = identityBackImagePath;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getNikeName() {
		return nikeName;
	}

	public void setNikeName(String nikeName) {
		this.nikeName = nikeName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIsMobileActivated() {
		return isMobileActivated;
	}

	public void setIsMobileActivated(String isMobileActivated) {
		this.isMobileActivated = isMobileActivated;
	}

	public String getIsEmailActivated() {
		return isEmailActivated;
	}

	public void setIsEmailActivated(String isEmailActivated) {
		this.isEmailActivated = isEmailActivated;
	}

	public String getWhereFrom() {
		return whereFrom;
	}

	public void setWhereFrom(String whereFrom) {
		this.whereFrom = whereFrom;
	}

	public String getSNSUserId() {
		return SNSUserId;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the bare name
	 * SNSUserId still refers to the field and no this. prefix is needed.
	 */
	public void setSNSUserId(String sNSUserId) {
		SNSUserId = sNSUserId;
	}

	public String getSNSUserName() {
		return SNSUserName;
	}

	/**
	 * Same case-only naming as setSNSUserId, so this assignment also targets the field.
	 */
	public void setSNSUserName(String sNSUserName) {
		SNSUserName = sNSUserName;
	}

	public String getRegisterIp() {
		return registerIp;
	}

	public void setRegisterIp(String registerIp) {
		this.registerIp = registerIp;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public int getHostPort() {
		return hostPort;
	}

	public void setHostPort(int hostPort) {
		this.hostPort = hostPort;
	}

	public int getUserState() {
		return userState;
	}

	public void setUserState(int userState) {
		this.userState = userState;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRecommendNickName() {
		return recommendNickName;
	}

	public void setRecommendNickName(String recommendNickName) {
		this.recommendNickName = recommendNickName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public Date getRecommendTime() {
		return recommendTime;
	}

	public void setRecommendTime(Date recommendTime) {
		this.recommendTime = recommendTime;
	}

	public String getImSellerId() {
		return imSellerId;
	}

	public void setImSellerId(String imSellerId) {
		this.imSellerId = imSellerId;
	}

	public String getImBuyerId() {
		return imBuyerId;
	}

	public void setImBuyerId(String imBuyerId) {
		this.imBuyerId = imBuyerId;
	}

	public int getRecoProtectDays() {
		// No recommender, an empty recommender ID, or no recommendation time all mean no
		// protection period, and checking recommendTime here keeps daysBetween from ever receiving
		// null.
		if (null == recommenderUserId || "".equals(recommenderUserId) || null == recommendTime) {
			return 0;
		}

		try {
			// 推荐保护期为180天，剩余天数不小于0
			int prodays = CommonProperty.REBATE_DAYS - daysBetween(recommendTime, new Date());
			// Once more days have passed than REBATE_DAYS, the difference goes negative and is
			// clamped to 0.
			if (prodays >= 0) {
				return prodays;
			} else {
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 计算两个日期之间相差的天数（按日期，忽略时分秒）
	 * @param smdate 较早的日期
	 * @param bdate 较晚的日期
	 * @return 相差天数
	 * @throws ParseException
	 */
	public static int daysBetween(Date smdate, Date bdate) throws ParseException {
		// A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
		// shared between concurrent callers of this static method.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Formatting to yyyy-MM-dd and parsing back drops the time of day, moving each date to
		// midnight in the default time zone; so 23:59 on one day and 00:01 on the next give 1,
		// while two times on the same day give 0.
		smdate = sdf.parse(sdf.format(smdate));
		bdate = sdf.parse(sdf.format(bdate));
		// One Calendar is reused for both dates; setTime followed by getTimeInMillis yields the
		// same instant as the parsed Date.
		Calendar cal = Calendar.getInstance();
		cal.setTime(smdate);
		long time1 = cal.getTimeInMillis();
		cal.setTime(bdate);
		long time2 = cal.getTimeInMillis();
		// 1000 * 3600 * 24 is 86,400,000 ms per day and fits in an int. The long difference is
		// divided by it with truncation toward zero, and the result is negative when smdate is
		// after bdate.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);

		// Going through a String makes a count outside int range throw NumberFormatException
		// rather than wrap silently.
		return Integer.parseInt(String.valueOf(between_days));
	}

	public Long getTeamId() {
		return teamId;
	}

	public void setTeamId(Long teamId) {
		this.teamId = teamId;
	}

	public String getLoveLifeBg() {
		return loveLifeBg;
	}

	public void setLoveLifeBg(String loveLifeBg) {
		this.loveLifeBg = loveLifeBg;
	}

	public Integer getLoveLifeAuth() {
		return loveLifeAuth;
	}

	public void setLoveLifeAuth(Integer loveLifeAuth) {
		this.loveLifeAuth = loveLifeAuth;
	}

	public Long getCaptainId() {
		return captainId;
	}

	public void setCaptainId(Long captainId) {
		this.captainId = captainId;
	}

	public Integer getIsCaptaion() {
		return isCaptaion;
	}

	public void setIsCaptaion(Integer isCaptaion) {
		this.isCaptaion = isCaptaion;
	}

	public Long getRecommendMemberId() {
		return recommendMemberId;
	}

	public void setRecommendMemberId(Long recommendMemberId) {
		this.recommendMemberId = recommendMemberId;
	}

}
