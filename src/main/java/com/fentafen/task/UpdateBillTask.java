/*
 * Task that changes a bill's state for a user. The constructor captures the user id, bill id and
 * integer state, and onExecute forwards them to apiClient.UpdateBill and returns its string.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class UpdateBillTask extends BaseAsyncTask<String> {
	private String userId;
	private String billId;
	private int billState;

	public UpdateBillTask(Context ctx, AsyncTaskResultListener<String> resultListener,
						  String user, String billid, int state) {
		super(ctx, resultListener);
		this.userId = user;
		this.billId = billid;
		this.billState = state;
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.UpdateBill(userId, billId, billState);
	}

}
