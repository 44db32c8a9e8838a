package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * Fetches praise data for the article given by aid.
 */
public class GetPraiseTask extends BaseAsyncTask<String> {

	private String id;

	public GetPraiseTask(Context context,
			AsyncTaskResultListener<String> listener,String aid) {
		super(context, listener);
		// The article id is stored as id and passed on unchanged.
		this.id = aid;
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.getPraise(id);
	}
	 
}
