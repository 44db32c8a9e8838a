/*
 * Sends a user id and article id to APIClient.doCollectArticle and passes the returned string to
 * the listener; both ids are fixed at construction.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class CollectAticleTask extends BaseAsyncTask<String> {

	private String userId;
	
	private String articleId;

	public CollectAticleTask(Context context,
			AsyncTaskResultListener<String> listener, String userId,
			String articleId) {
		super(context, listener);
		this.userId = userId;
		this.articleId = articleId;
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.doCollectArticle(userId, articleId);
	}

}
