/*
 * Carries the inputs of a password change that is confirmed by a mobile verification code: the
 * user and mobile number, the new and old login passwords, the code with its type, request type
 * and send type, the session token and the caller's IP. Three boolean switches start as true. A
 * caller that sets nothing therefore gets sending to the activated mobile, token generation and
 * token checking, and must clear each one to turn it off. The getters and setters store and return
 * values as given, with no checking.
 */
package cn.com.cyroza.user.model;

import java.io.Serializable;

/**
 * 修改密码相关参数
 */
public class UpdatePswVerifyParam implements Serializable{
	/**
	 * Fixed, so adding or removing fields does not by itself make instances serialized before the
	 * change unreadable.
	 */
	private static final long serialVersionUID = -3920256702600933527L;
	//用户ID
	private String userId;
	//手机号
	private String mobile;
	//登录密码
	private String loginPsw;
	//旧登录密码
	private String loginPswOld;
	//验证码
	private String verifyCode;
	//会话
	private String token;
	//请求类型
	private String requestType;
	//验证码类型
	private String codeType;
	//发送类型
	private String sendType;
	//是否向已激活手机发送
	private boolean sendToActivatedMobile = true;
	//是否生成会话
	private boolean generateToken = true;
	//是否检查会话信息
    private boolean checkToken = true;
    private String ip;
	
	/**
	 * The output is tagged MobileVerifyParam rather than this class name, so search logs for that
	 * tag. loginPsw, loginPswOld, verifyCode and token are not part of the output.
	 */
	@Override
	public String toString(){
		// Plain string concatenation is used, so unset String fields print as the text null and
		// the booleans print as true or false.
		return " [MobileVerifyParam] { [userId=" + this.userId + "] [mobile="
			+ this.mobile + "] [requestType=" + this.requestType + "] [codeType=" + this.codeType
			+ "] [sendType=" + this.sendType + "] [sendToActivatedMobile="
			+ this.sendToActivatedMobile + "] [generateToken=" + this.generateToken
			+ "] [checkToken=" + this.checkToken + "] [ip=" + this.ip + "]}.";
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public String getVerifyCode() {
		return verifyCode;
	}
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getRequestType() {
		return requestType;
	}
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}
	public String getCodeType() {
		return codeType;
	}
	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}
	public boolean isSendToActivatedMobile() {
		return sendToActivatedMobile;
	}
	public void setSendToActivatedMobile(boolean sendToActivatedMobile) {
		this.sendToActivatedMobile = sendToActivatedMobile;
	}
	public boolean isGenerateToken() {
		return generateToken;
	}
	public void setGenerateToken(boolean generateToken) {
		this.generateToken = generateToken;
	}
	public String getSendType() {
		return sendType;
	}
	public void setSendType(String sendType) {
		this.sendType = sendType;
	}
	public boolean isCheckToken() {
		return checkToken;
	}
	public void setCheckToken(boolean checkToken) {
		this.checkToken = checkToken;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getLoginPsw() {
		return loginPsw;
	}
	/**
	 * Stored exactly as passed; nothing here compares it with loginPswOld or transforms it.
	 */
	public void setLoginPsw(String loginPsw) {
		this.loginPsw = loginPsw;
	}
	public String getLoginPswOld() {
		return loginPswOld;
	}
	public void setLoginPswOld(String loginPswOld) {
		this.loginPswOld = loginPswOld;
	}
}
