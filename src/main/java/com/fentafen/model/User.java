/*
 * A fresh User returns empty strings, not null, for both its id and its name.
 */
package com.fentafen.model;

/**
 * 用户；空白的 User 代表未登录的游客
 */
public class User {

	public String userid = "";

	private String name = "";

	public String getUserid() {
		return userid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
