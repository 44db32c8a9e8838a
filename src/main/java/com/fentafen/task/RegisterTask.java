/*
 * Task that submits a registration with the username and password captured at construction;
 * onExecute returns whatever string apiClient.doRegister yields.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class RegisterTask extends BaseAsyncTask<String> {
	/**
	 * Both credentials stay in plain fields until onExecute runs.
	 */
	private String username;
	private String password;

	public RegisterTask(Context ctx, AsyncTaskResultListener<String> resultListener,
						String username,String password) {
		super(ctx, resultListener);
		this.username=username;
		this.password=password;
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.doRegister(username,password);
	}

}
