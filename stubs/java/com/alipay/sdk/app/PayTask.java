/*
 * Stand-in for the Alipay payment SDK, a billing service that can't be had here. It takes no money
 * and answers every order unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Answers in Alipay's result form; resultStatus 9000 would mean paid. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={4000};memo={payment service unavailable};result={}";
	}
}
