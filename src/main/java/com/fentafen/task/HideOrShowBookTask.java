/*
 * Calls APIClient.HideOrShowBook with the user id and magazine id mid; the task passes no show or
 * hide flag of its own.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class HideOrShowBookTask extends BaseAsyncTask<String> {

	private String userId;
	private String mid;

	public HideOrShowBookTask(Context context,
			AsyncTaskResultListener<String> listener,String userId,String mid) {
		super(context, listener);
		this.userId = userId;
		this.mid = mid;
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.HideOrShowBook(userId,mid);
	}

	 
}
