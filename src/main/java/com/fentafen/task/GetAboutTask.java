/*
 * Calls APIClient.getAbout with no parameters and hands its string result to the listener.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetAboutTask extends BaseAsyncTask<String> {

	public GetAboutTask(Context context,
			AsyncTaskResultListener<String> listener) {
		super(context, listener);
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.getAbout();
	}

	 
}
