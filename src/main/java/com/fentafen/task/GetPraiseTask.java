package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * Fetches praise data for the item given by retICode.
 */
public class GetPraiseTask extends BaseAsyncTask<String> {

	private String id;

	public GetPraiseTask(Context context,
			AsyncTaskResultListener<String> listener,String retICode) {
		super(context, listener);
		// retICode is stored as id and passed on unchanged.
		this.id = retICode;
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.getPraise(id);
	}
	 
}
