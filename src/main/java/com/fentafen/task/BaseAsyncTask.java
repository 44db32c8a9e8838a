/*
 * Base for the request tasks. Each instance builds its own APIClient from the context, and
 * subclasses call it from onExecute to produce the result.
 */
package com.fentafen.task;

import android.content.Context;

import com.fentafen.api.APIClient;

import org.droidparts.executor.task.AsyncTaskResultListener;
import org.droidparts.executor.task.SimpleAsyncTask;

public abstract class  BaseAsyncTask<T> extends SimpleAsyncTask<T>{
	

	protected APIClient apiClient;
	
	public BaseAsyncTask(Context context,
			AsyncTaskResultListener<T> listener) {
		super(context, listener);
		apiClient =new APIClient(context);
	}

}
