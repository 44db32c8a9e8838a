/*
 * Task that calls apiClient.Update with the version string given at construction and returns the
 * response string as the task result.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class UpdateTask extends BaseAsyncTask<String> {
	private String ver;

	public UpdateTask(Context ctx, AsyncTaskResultListener<String> resultListener,
					  String ver) {
		super(ctx, resultListener);
		this.ver = ver;
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.Update(ver);
	}

}
