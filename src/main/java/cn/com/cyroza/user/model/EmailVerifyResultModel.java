/*
 * Serializable bean returned from an email verification step, holding a session token and the
 * address the code was sent to.
 */
package cn.com.cyroza.user.model;

import java.io.Serializable;

public class EmailVerifyResultModel implements Serializable {
	private static final long serialVersionUID = 1L;
	// 会话
	private String token;
	// 发送目标
	private String sendTo;
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getSendTo() {
		return sendTo;
	}
	public void setSendTo(String sendTo) {
		this.sendTo = sendTo;
	}
}
