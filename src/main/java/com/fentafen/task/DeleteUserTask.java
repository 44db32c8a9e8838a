/*
 * Calls APIClient.deleteUser with the user id fixed at construction and passes the returned string
 * to the listener.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class DeleteUserTask extends BaseAsyncTask<String> {
	private String userid;

	public DeleteUserTask(Context context,
			AsyncTaskResultListener<String> listener,String userid) {
		super(context, listener);
		this.userid = userid;
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.deleteUser(userid);
	}
	
}
