/*
 * Update-check result holding an int code and a URL, both write-only.
 */
package com.fentafen.model;

/**
 * 检查更新的结果
 */
public class UpdateResult {

	private int result;
	private String url;

	public void setResult(int result) {
		this.result = result;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
