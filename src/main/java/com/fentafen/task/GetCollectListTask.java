/*
 * Requests one page through APIClient.GetCollectList, passing the size, page and user id in
 * constructor order, and delivers the string result to the listener.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetCollectListTask extends BaseAsyncTask<String> {

	private int size;
	private int page;
	private String userId;

	public GetCollectListTask(Context context,
			AsyncTaskResultListener<String> listener, int size, int page,String userId) {
		super(context, listener);
		this.size = size;
		this.page = page;
		this.userId = userId;
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.GetCollectList(size, page,userId);
	}
	
}
