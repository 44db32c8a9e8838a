package com.fentafen.model;

/**
 * 创建订单的结果
 */
public class CreateBillResult {

	private String result;
	private String message;
	private String errorCode;

	public void setResult(String result) {
		this.result = result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
