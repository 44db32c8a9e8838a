/*
 * Calls APIClient.getRecommend with no parameters and passes its string result to the listener.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetRecommendTask extends BaseAsyncTask<String> {

	public GetRecommendTask(Context context,
			AsyncTaskResultListener<String> listener) {
		super(context, listener);
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.getRecommend();
	}
	 
}
