/*
 * Stand-in for the DroidParts package the app was written against: DroidParts 1.5.6 (the served
 * version) keeps this type in org.droidparts.concurrent.task, so this name hands on to it.
 */
package org.droidparts.executor.task;

import android.content.Context;

public abstract class SimpleAsyncTask<Result> extends
		org.droidparts.concurrent.task.SimpleAsyncTask<Result> {

	public SimpleAsyncTask(Context ctx, AsyncTaskResultListener<Result> resultListener) {
		super(ctx, resultListener);
	}
}
