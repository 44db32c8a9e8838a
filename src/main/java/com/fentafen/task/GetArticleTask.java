/*
 * Loads one article by calling APIClient.GetArticle with the article id aid and the user id, then
 * passes the string result to the listener.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetArticleTask extends BaseAsyncTask<String> {

	private String aid;

	private String userId;
	
	
	public GetArticleTask(Context context,
			AsyncTaskResultListener<String> listener,String aid,String userId) {
		super(context, listener);
		this.aid = aid;
		this.userId = userId;
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.GetArticle(aid,userId);
	}
	
}
