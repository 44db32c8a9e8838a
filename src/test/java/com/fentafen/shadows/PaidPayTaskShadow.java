package com.fentafen.shadows;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** For tests alone: the payment stand-in answering that the order was paid. */
@Implements(PayTask.class)
public class PaidPayTaskShadow {

	@Implementation
	protected String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={9000};memo={};result={}";
	}
}
