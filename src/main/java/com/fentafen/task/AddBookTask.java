/*
 * Sends the user id, magazine id and del flag to APIClient.AddBook and delivers the returned
 * string to the listener.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class AddBookTask extends BaseAsyncTask<String> {
	private String userId;
	private String mid;
	private int del;
	public AddBookTask(Context context,
			AsyncTaskResultListener<String> listener,String userId,String mid, int del) {
		super(context, listener);
		this.userId = userId;
		this.mid = mid;
		this.del = del;
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.AddBook(userId,mid,del);
	}
	
}
