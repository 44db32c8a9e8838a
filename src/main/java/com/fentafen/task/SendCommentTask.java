/*
 * Task that posts a comment. The constructor stores the user, article id and text, and onExecute
 * passes them unchanged, in that order, to apiClient.sendComment.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class SendCommentTask extends BaseAsyncTask<String> {
	private String userName;
	private String aid;
	private String message;

	public SendCommentTask(Context ctx, AsyncTaskResultListener<String> resultListener,
						   String user, String aid, String comment) {
		super(ctx, resultListener);
		this.userName = user;
		this.aid = aid;
		this.message = comment;
	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.sendComment(userName, aid, message);
	}

}
