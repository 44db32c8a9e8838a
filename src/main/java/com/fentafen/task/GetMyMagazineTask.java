/*
 * Calls APIClient.GetMyMagazine with the user id set at construction and hands the returned string
 * to the listener.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetMyMagazineTask extends BaseAsyncTask<String> {
	
	private String userId;
	
	
	public GetMyMagazineTask(Context context,
			AsyncTaskResultListener<String> listener,String userId) {
		super(context, listener);
		
		this.userId = userId;
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.GetMyMagazine(userId);
	}

}
