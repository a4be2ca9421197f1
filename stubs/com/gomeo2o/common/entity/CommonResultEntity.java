// Stand-in for an outside type, written from its callers.
package com.gomeo2o.common.entity;

import java.io.Serializable;

public class CommonResultEntity<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private int code;
	private String message;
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
