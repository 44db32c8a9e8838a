/*
 * Requests one page of articles through APIClient.GetArticleList, using the paging, magazine,
 * user, cid and showContent values captured at construction.
 */
package com.fentafen.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetArticleListTask extends BaseAsyncTask<String> {
	
	private int pagesize;
	
	private int page;
	
	private String magazineId;
	
	private String userId;
	
	private String cid;
	
	private int showContent;
	public GetArticleListTask(Context context,
			AsyncTaskResultListener<String> listener, int pagesize, int page,String magazineId,String userId,String cid,int showContent) {
		super(context, listener);
		this.pagesize = pagesize;
		this.page = page;
		this.magazineId = magazineId;
		this.userId = userId;
		this.cid = cid;
		this.showContent = showContent;
	}

	@Override
	protected String onExecute() throws Exception {
		// The argument order differs from the constructor's: magazineId moves after userId and cid
		// and sits just before showContent.
		return apiClient.GetArticleList(pagesize, page,userId,cid,magazineId,showContent);
	}

}
