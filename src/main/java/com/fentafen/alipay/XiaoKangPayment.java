/*
 * Pays one bill through Alipay, then reports it to the server as paid. pay builds the order string
 * from the bill and the notify URL and runs Alipay's PayTask in a background task. Only when the
 * reply contains the paid status does it call updateBill. updateBill sends the logged-in user's
 * id, the bill id and state 1 through UpdateBillTask. Every step shows a toast when it fails, and
 * error code "0" in the update reply counts as success.
 */
package com.fentafen.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.fentafen.AppContext;
import com.fentafen.api.ApiContancts;
import com.fentafen.model.Bill;
import com.fentafen.task.UpdateBillTask;
import com.fentafen.util.DataParser;
import com.fentafen.util.ToastUtils;

import org.droidparts.executor.task.AsyncTaskResultListener;
import org.droidparts.executor.task.SimpleAsyncTask;

/**
 * 支付宝支付一张订单；付款成功后把订单标记为已支付
 */
public class XiaoKangPayment {

	/** Alipay's resultStatus for a paid order. */
	private static final String PAID = "resultStatus={9000}";

	/** The bill state that makes the magazine bought. */
	private static final int BILL_PAID = 1;

	private Activity activity;
	private Bill bill;

	public XiaoKangPayment(Activity activity, Bill bill) {
		this.activity = activity;
		this.bill = bill;
	}

	public void pay() {
		// Each value is put in double quotes and the pairs are joined with &. For a bill with id
		// 42 and price 0.01, the string starts out_trade_no="42"&subject= and contains
		// total_fee="0.01".
		final String orderInfo = "out_trade_no=\"" + bill.getId() + "\"&subject=\"" + bill.getTitle()
				+ "\"&body=\"" + bill.getDesc() + "\"&total_fee=\"" + bill.getPrice() + "\"&notify_url=\""
				+ ApiContancts.API_HOST + ApiContancts.URL_ASYN_NOTIFY + "\"";
		// Alipay's PayTask blocks, so it runs off the main thread.
		new SimpleAsyncTask<String>(activity, new AsyncTaskResultListener<String>() {

			@Override
			public void onAsyncTaskSuccess(String result) {
				// A null reply, a cancel or any other status counts as not completed, and the
				// server is not told anything.
				if (result != null && result.contains(PAID)) {
					updateBill();
				} else {
					ToastUtils.showToast(activity, "支付未完成", ToastUtils.LENGTH_SHORT);
				}
			}

			@Override
			public void onAsyncTaskFailure(Exception e) {
				ToastUtils.showToast(activity, "支付未完成", ToastUtils.LENGTH_SHORT);
			}
		}) {
			@Override
			protected String onExecute() throws Exception {
				return new PayTask(activity).pay(orderInfo, true);
			}
		}.execute();
	}

	private void updateBill() {
		// Runs only after Alipay reported payment, so a failure here means the user paid but the
		// bill state was not updated.
		new UpdateBillTask(activity, new AsyncTaskResultListener<String>() {

			@Override
			public void onAsyncTaskSuccess(String result) {
				if ("0".equals(DataParser.parserSimpleResult(result.getBytes()).getErrorCode())) {
					ToastUtils.showToast(activity, "购买成功", ToastUtils.LENGTH_SHORT);
				} else {
					ToastUtils.showToast(activity, "订单更新失败", ToastUtils.LENGTH_SHORT);
				}
			}

			@Override
			public void onAsyncTaskFailure(Exception e) {
				ToastUtils.showToast(activity, "订单更新失败", ToastUtils.LENGTH_SHORT);
			}
		}, AppContext.getInstance().getLoginUser().getUserid(), bill.getId(), BILL_PAID).execute();
	}
}
