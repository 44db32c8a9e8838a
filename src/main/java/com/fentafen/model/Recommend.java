/*
 * Name and URL pair with setters only; neither value can be read back.
 */
package com.fentafen.model;

/**
 * 推荐信息
 */
public class Recommend {

	private String name;
	private String url;

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
