package cn.com.cyroza.user.model;

import java.io.Serializable;

/**
 * Serializable holder for one request IP string, with a plain getter and setter.
 */
public class RequestParams implements Serializable {
	private static final long serialVersionUID = 1L;
	// 请求IP
	private String ip;
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
}
