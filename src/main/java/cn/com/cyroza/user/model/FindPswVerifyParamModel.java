package cn.com.cyroza.user.model;

import java.io.Serializable;

/**
 * Serializable bean for a password recovery step. It carries the login name, the send type string,
 * the verification code and a session token. The accessors only assign and return values and do no
 * checking.
 */
public class FindPswVerifyParamModel implements Serializable {
	private static final long serialVersionUID = 1L;
	// 登录名
	private String loginName;
	// 发送类型
	private String sendType;
	// 验证码
	private String verifyCode;
	// 会话
	private String token;
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getSendType() {
		return sendType;
	}
	public void setSendType(String sendType) {
		this.sendType = sendType;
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
}
