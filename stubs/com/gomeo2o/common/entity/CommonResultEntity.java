// Stand-in for an outside type, written from its callers here.
package com.gomeo2o.common.entity;

import java.io.Serializable;

public class CommonResultEntity<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	// 返回码
	private int code;
	// 返回信息
	private String message;
	// 返回数据
	private T data;
	public CommonResultEntity(int code, String message, T data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}
	public int getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
	public T getData() {
		return data;
	}
}
