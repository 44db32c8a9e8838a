/*
 * Sends the username and password captured at construction to APIClient.doLogin and passes the
 * returned string to the listener.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class LoginTask extends BaseAsyncTask<String> {
	private String username;
	private String password;
	
	public LoginTask(Context context,
			AsyncTaskResultListener<String> listener,String username,String password) {
		super(context, listener);
		this.username = username;
		this.password = password;
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.doLogin(username,password);
	}
}
