/*
 * Mutable result of a register or login call. It holds a raw result string, an int code that
 * LoginActivity treats as success when it is 0, and the returned user id.
 */
package com.fentafen.result;

/**
 * 注册、登录的结果
 */
public class RegisterResult {

	private String result;
	private int code;
	private String userid;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
