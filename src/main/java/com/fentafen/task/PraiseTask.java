/*
 * Task that sends a praise request for the id given at construction; onExecute returns the string
 * from apiClient.getPraise as its result.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class PraiseTask extends BaseAsyncTask<String> {
	
	private String id;
	public PraiseTask(Context ctx, AsyncTaskResultListener<String> resultListener,String aid) {
		super(ctx, resultListener);
		this.id=aid;
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.getPraise(id);
	}

}
