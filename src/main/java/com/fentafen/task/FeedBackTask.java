/*
 * Submits the content text with the given id through APIClient.FeedBack and passes the returned
 * string to the listener.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class FeedBackTask extends BaseAsyncTask<String> {
	private String id;
	private String content;

	public FeedBackTask(Context context,
			AsyncTaskResultListener<String> listener,String id,String content) {
		super(context, listener);
		this.id = id;
		this.content = content;
	}

	@Override
	protected String onExecute() throws Exception {
	
		return apiClient.FeedBack(id,content);
	}

	
}
