/*
 * Serializable bean that carries an email verification request: user id, target email, the
 * verification code and a session token.
 */
package cn.com.cyroza.user.model;

import java.io.Serializable;

public class EmailVerifyParamModel implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized forms compatible while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	// 用户ID
	private Long userId;
	// 邮箱
	private String email;
	// 验证码
	private String verifyCode;
	// 会话
	private String token;
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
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
