/*
 * Requests one page by calling APIClient.GetAllMagazine with the page size, page number, user id
 * and type, all captured at construction, and delivers the string result.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetAllMagazineTask extends BaseAsyncTask<String> {

	private int size;
	private int page;
	private String userId;
	private int type;
	public GetAllMagazineTask(Context context,
			AsyncTaskResultListener<String> listener,int size, int page,String userId, int type) {
		super(context, listener);
		this.size = size;
		this.page = page;
		this.userId = userId;
		this.type = type;
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.GetAllMagazine(size, page,userId,type);
	}

}
