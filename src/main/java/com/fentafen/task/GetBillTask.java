/*
 * Calls APIClient.GetBill with the user id and magazine id captured at construction and passes the
 * returned string to the listener.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetBillTask extends BaseAsyncTask<String> {
	private String userId;
	private String magazineId;

	public GetBillTask(Context context,
			AsyncTaskResultListener<String> listener,String userId,String magazineId) {
		super(context, listener);
		this.userId = userId;
		this.magazineId = magazineId;
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.GetBill(userId,magazineId);
	}
	
}
