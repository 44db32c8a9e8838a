/*
 * Mutable reply with result, message and error code strings. Callers such as XiaoKangPayment
 * compare the error code with "0", and result can be set but not read back.
 */
package com.fentafen.result;

/**
 * 一般性的 result + message 结果
 */
public class SimpleResult {

	private String result;
	private String message;
	private String errorCode;

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
