package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * Loads one page of comments for the article given by aid.
 */
public class GetCommentListTask extends BaseAsyncTask<String> {
	
	private int pagesize;
	
	private int page;
	
	private String id;
	
	public GetCommentListTask(Context context,
			AsyncTaskResultListener<String> listener, int pagesize, int page,String aid) {
		super(context, listener);
		this.pagesize = pagesize;
		this.page = page;
		// The article id is kept as id and sent as the last getCommentList argument.
		this.id = aid;
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.getCommentList(pagesize, page, id);
	}

	 
}
