/*
 * Shows the comments of the article passed in the "article" extra, ten per page, in a
 * pull-to-refresh list. Pulling down reloads page 1 and pulling up asks for the next page, and
 * both go through getCommentList. The shared mCurrentPage and mOperate fields tell the one result
 * callback whether to replace the list or append to it. The nav button opens SendCommentActivity,
 * and a RESULT_OK from that screen reloads the list from page 1.
 */
package com.fentafen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.fentafen.AppConfig;
import com.fentafen.AppContext;
import com.fentafen.R;
import com.fentafen.adapter.CommentAdapter;
import com.fentafen.base.BaseActivity;
import com.fentafen.help.UIHelper;
import com.fentafen.model.Comment;
import com.fentafen.model.News;
import com.fentafen.model.User;
import com.fentafen.task.GetCommentListTask;
import com.fentafen.util.DataParser;
import com.fentafen.util.Dialogutils;
import com.fentafen.util.ToastUtils;
import com.fentafen.widget.NavBarSub;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

/*
 * 评论列表activity
 */
public class CommentListActivity extends BaseActivity {

	/**
	 * Filled by droidparts injection from the layout set in onPreInject.
	 */
	@InjectView(id = R.id.nav_comment_list_bar)
	private NavBarSub navBar;

	@InjectView(id = R.id.pull_refresh_comment_list)
	private PullToRefreshListView mPullRefreshListView;

	private ArrayList<Comment> comments;
	private CommentAdapter adapter;
	/**
	 * The article whose comments are listed; when the extra is missing it stays null and the first
	 * fetch is skipped.
	 */
	private News New;
	private ProgressDialog dialog;

	/**
	 * Number of comments asked for per request.
	 */
	private int pagesize = 10;
	/**
	 * Page numbers start at 1; each load more asks for the page after the last one loaded.
	 */
	private int mCurrentPage = 1;

	private final int OPERATE_INIT = 0;
	private final int OPERATE_REFRESH = 1;
	private final int OPERATE_LOAD_MORE = 2;

	/**
	 * Set before each fetch and never reset, so it tells the shared callback which kind of request
	 * just finished.
	 */
	private int mOperate = OPERATE_INIT;

	@Override
	public void onPreInject() {
		// The layout must be set before the base class injects the annotated views.
		setContentView(R.layout.activity_comment_list);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		New = (News) getIntent().getSerializableExtra("article");
		initListener();
	}

	public void initListener() {
		navBar.setTitle("评论列表");
		dialog = Dialogutils.CreateDialog(this, "正在获取评论信息----");
		// 注册返回按钮
		navBar.registerReturnButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 注册点击右边的按钮
		navBar.registerButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doComment();
			}
		}, "我要评论");
		// OnRefreshListener2 gives separate callbacks for pulling down (refresh) and pulling up
		// (load more).
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadMore();
					}
				});
		if (New != null) {
			getCommentList();
		}
	}

	private void refreshData() {
		// A refresh always starts again from the first page, dropping any pages loaded earlier.
		mCurrentPage = 1;
		mOperate = OPERATE_REFRESH;
		getCommentList();
	}

	private void loadMore() {
		// The page is advanced before the request; on failure it is stepped back. For example,
		// loading page 3 fails and mCurrentPage returns to 2.
		mCurrentPage = mCurrentPage + 1;
		mOperate = OPERATE_LOAD_MORE;
		getCommentList();
	}

	public void getCommentList() {
		GetCommentListTask commentListTask = new GetCommentListTask(this,
				new AsyncTaskResultListener<String>() {

					@Override
					public void onAsyncTaskSuccess(String result) {
						// Only init and refresh, or a load more before any list came, build a new
						// adapter. A load more otherwise reuses the list that the adapter holds.
						if (mOperate != OPERATE_LOAD_MORE || comments == null) {
							// The response text is turned back into bytes with the platform
							// default charset before it is parsed.
							comments = DataParser.parserComments(result
									.getBytes());
							adapter = new CommentAdapter(comments);
							mPullRefreshListView.setAdapter(adapter);
							if (comments.size() <= 0) {
								ToastUtils.showToast(CommentListActivity.this,
										"暂无评论", Toast.LENGTH_SHORT);
							}
						} else {
							ArrayList<Comment> lists = DataParser
									.parserComments(result.getBytes());
							// An empty page while loading more means no further comments, so the
							// list is left as it is.
							if (lists.size() <= 0) {
								ToastUtils
										.showToast(CommentListActivity.this, "已获取所有数据");
							} else {
								// Appending at index size() puts the new page after the comments
								// already shown.
								comments.addAll(comments.size(), lists);
								adapter.notifyDataSetChanged();
								ToastUtils
										.showToast(CommentListActivity.this, "数据获取成功");
							}
						}
						// Both callbacks end the pull indicator, or it would keep spinning.
						mPullRefreshListView.onRefreshComplete();
						dialog.dismiss();
						dialog.cancel();
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						ToastUtils.showToast(CommentListActivity.this, "暂无评论",
								Toast.LENGTH_SHORT);
						// The page steps back, before page 1 when none has come yet.
						if (mOperate == OPERATE_LOAD_MORE || comments == null) mCurrentPage--;
						mPullRefreshListView.onRefreshComplete();
						dialog.dismiss();
						dialog.cancel();

					}
				}, pagesize, mCurrentPage, New.getNewsId());
		commentListTask.execute();

		// The blocking progress dialog is shown only for the first load; pulls rely on the list's
		// own indicator.
		if (mOperate == OPERATE_INIT) {
			dialog.show();
		}
	}

	/**
	 * Both paths open the send screen with the COMMENT request code. A user who is not logged in
	 * must first confirm an anonymous comment, or choose to log in.
	 */
	public void doComment() {
		User loginUser = AppContext.getInstance().getLoginUser();
		if (loginUser == null) {
			new AlertDialog.Builder(this).setTitle("是否对文章进行评论?")
					.setMessage("您还未登录,确定要匿名评论吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							Intent it = new Intent(CommentListActivity.this, SendCommentActivity.class);
							it.putExtra("article", New);
							startActivityForResult(it, AppConfig.REQUEST_CODE.COMMENT);
						}
					})
					.setNegativeButton("登录" , new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
						     UIHelper.showLoginActivity(CommentListActivity.this);
						}
						
					}).create().show();
		} else {
			Intent it = new Intent(this, SendCommentActivity.class);
			it.putExtra("article", New);
			startActivityForResult(it, AppConfig.REQUEST_CODE.COMMENT);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The comments are fetched again from page 1 only when the send screen reports RESULT_OK.
		if (resultCode == Activity.RESULT_OK) {
			refreshData();
		} else {
			// Any other result, such as the user backing out of the send screen, leaves the list
			// unchanged.
			System.out.println("没有评论");
		}
	}
}
