package cn.com.cyroza.user.model;

import java.io.Serializable;

/**
 * Serializable bean that carries a nickname and a mobile string. Its accessors only assign and
 * return the fields, with no checks or formatting.
 */
public class GomeUserExtra implements Serializable {
	private static final long serialVersionUID = 1L;
	// 昵称
	private String nickName;
	// 手机
	private String mobile;
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
