/*
 * Lists the user's collected articles in a pull-to-refresh list, fetching pagesize items per
 * request through GetCollectListTask. Pulling down resets to page 1 and pulling up moves to the
 * next page. mOperate tells the shared success callback whether to replace the list with a new
 * adapter or append to it. A nav bar checkbox turns on delete mode: there, checking a row shows
 * its delete icon, which removes the row at once and sends CollectAticleTask. A tap opens
 * ArticleFragmentActivity with the article and magazine ids.
 */
package com.fentafen.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import com.fentafen.AppContext;
import com.fentafen.R;
import com.fentafen.adapter.MyBaseAdapter;
import com.fentafen.base.BaseActivity;
import com.fentafen.holder.ItemCollectHolder;
import com.fentafen.listen.OnRefreshBookListener;
import com.fentafen.model.Collect;
import com.fentafen.model.User;
import com.fentafen.task.CollectAticleTask;
import com.fentafen.task.GetCollectListTask;
import com.fentafen.util.DataParser;
import com.fentafen.util.Dialogutils;
import com.fentafen.util.ToastUtils;
import com.fentafen.widget.NavBarSub;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;
import org.droidparts.util.Strings;

public class CollectActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshBookListener {

	@InjectView(id = R.id.nav_collect_bar)
	private NavBarSub navBar;
	@InjectView(id = R.id.collect_list)
	private PullToRefreshListView mListView;

	private ArrayList<Collect> lists;
	private CollectListAdapter adapter;
	private User user;
	private ProgressDialog dialog;
	/**
	 * getView reads this to show or hide each row's checkbox.
	 */
	private boolean isDelete;

	private int pagesize = 10;
	private int mCurrentPage = 1;
	/**
	 * INIT applies only until the first pull, and it is the only state that shows the blocking
	 * dialog; after that, pulls switch between REFRESH and LOAD_MORE.
	 */
	private final int OPERATE_INIT = 0;
	private final int OPERATE_REFRESH = 1;
	private final int OPERATE_LOAD_MORE = 2;
	private int mOperate = OPERATE_INIT;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_collect);
		super.onPreInject();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No data is requested here; the first load comes from onResume, which runs right after
		// onCreate.
		initListener();
	}

	public void initListener() {

		navBar.setTitle("我的收藏");
		mListView.setOnItemClickListener(this);
		lists = new ArrayList<Collect>();
		adapter = new CollectListAdapter(this, lists);

		navBar.registerDeleteButton(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				isDelete = arg1;
				adapter.notifyDataSetChanged();
			}
		});

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadMore();
			}
		});

		dialog = Dialogutils.CreateDialog(this, "正在获取收藏列表---");

	}

	private void refreshData() {
		mCurrentPage = 1;
		mOperate = OPERATE_REFRESH;
		GetMyCollectList();
	}

	private void loadMore() {
		// Advances the page number before the request is sent. The request then asks for this new
		// page, and a failed request steps back.
		mCurrentPage++;
		mOperate = OPERATE_LOAD_MORE;
		GetMyCollectList();
	}

	/**
	 * onResume also calls this, loading again from page 1.
	 */
	private void GetMyCollectList() {
		user = AppContext.getInstance().getLoginUser();
		if (user == null) {
			mListView.onRefreshComplete();
			lists.clear();
			adapter.notifyDataSetChanged();
			return;
		}
		new GetCollectListTask(this, new AsyncTaskResultListener<String>() {

			@Override
			public void onAsyncTaskSuccess(String result) {

				// INIT and REFRESH both go this way, so the empty-list toast also appears on a
				// pull-down refresh.
				if (mOperate != OPERATE_LOAD_MORE) {
					lists = DataParser.parserCollect(result.getBytes());
					if (lists.size() <= 0) {
						ToastUtils.showToast(CollectActivity.this, "你还没有收藏任何文章哦！");
						// The delete toggle is enabled only while there is at least one collected
						// article.
						navBar.setDeleteButton(false);
					} else {
						navBar.setDeleteButton(true);
					}
					adapter = new CollectListAdapter(CollectActivity.this, lists);
				} else {
					ArrayList<Collect> newPage = DataParser.parserCollect(result.getBytes());
					if (newPage.size() <= 0) {
						ToastUtils.showToast(CollectActivity.this, "已获取所有收藏文章");
					} else {
						// Appends into the same list object that the current adapter was built on,
						// so setting that adapter again below shows the new rows.
						lists.addAll(lists.size(), newPage);
						ToastUtils.showToast(CollectActivity.this, "收藏列表获取成功");
					}
				}

				mListView.setAdapter(adapter);
				dialog.dismiss();
				dialog.cancel();
				mListView.onRefreshComplete();
			}

			@Override
			public void onAsyncTaskFailure(Exception error) {
				ToastUtils.showToast(CollectActivity.this, "数据获取失败");
				// Undoes the increment from loadMore. Example: page 2 fails, so mCurrentPage
				// returns to 1 and the next pull-up asks for page 2 again.
				if (mOperate == OPERATE_LOAD_MORE) mCurrentPage--;
				dialog.dismiss();
				dialog.cancel();
				mListView.onRefreshComplete();
			}

		}, pagesize, mCurrentPage, user.getUserid()).execute();
		if (mOperate == OPERATE_INIT) {
			dialog.show();
		}
	}

	public void onResume() {
		super.onResume();
		// Back from an article, page 1 replaces the list rather than being appended to it.
		mCurrentPage = 1;
		// Example: after two pull-ups, mOperate is LOAD_MORE and the page is 3. Returning sets
		// page 1 and REFRESH, so the reply replaces the list and no dialog is shown.
		if (mOperate == OPERATE_LOAD_MORE) mOperate = OPERATE_REFRESH;
		GetMyCollectList();
	}

	class CollectListAdapter extends MyBaseAdapter {
		private ArrayList<Collect> lists;
		private Context ctx;

		public CollectListAdapter(Context context, ArrayList<Collect> lists) {
			super(context);
			this.lists = lists;
			this.ctx = context;
		}

		@Override
		public int getCount() {
			if (lists != null) {
				return lists.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are always inflated fresh, so each redraw, including a change of delete mode,
			// shows every checkbox unchecked and every delete icon hidden.
			View convert = LayoutInflater.from(ctx).inflate(R.layout.item_collect, null);
			final ItemCollectHolder holder = new ItemCollectHolder(convert);
			convert.setTag(holder);
			final Collect item = lists.get(position);
			if (Strings.isNotEmpty(item.getNewstitle())) {
				holder.TxtTitle.setText(item.getNewstitle());
			}
			if (Strings.isNotEmpty(item.getDate())) {
				holder.TxtDate.setText(item.getDate());
			}
			if (isDelete) {
				holder.cbBox.setVisibility(View.VISIBLE);
			} else {
				holder.cbBox.setVisibility(View.GONE);
				holder.IvDelete.setVisibility(View.GONE);
			}

			// The delete icon appears only while the row is checked and delete mode is on;
			// unchecking the row hides it again.
			holder.cbBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					if (isChecked) {
						if (isDelete) {
							holder.IvDelete.setVisibility(View.VISIBLE);
						} else {
							 holder.IvDelete.setVisibility(View.GONE);
						}
					} else {
						holder.IvDelete.setVisibility(View.GONE);
					}
				}
			});

			holder.IvDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// position is the index from when the row was bound; the row is removed and
					// redrawn before the server replies, and the toast reports success without
					// waiting for it.
					lists.remove(position);
					adapter.notifyDataSetChanged();
					doCollectArticle(item.getNewsid());
					ToastUtils.showToast(CollectActivity.this, "删除成功！", Toast.LENGTH_LONG);
				}
			});

			return convert;
		}

	}

	/**
	 * Needs user to be set, which GetMyCollectList does. A failure reloads the list, bringing the row
	 * back.
	 */
	public void doCollectArticle(String newsid) {
		new CollectAticleTask(this, new AsyncTaskResultListener<String>() {

			@Override
			public void onAsyncTaskSuccess(String result) {
				if (DataParser.parserSimpleResult(result.getBytes()).getErrorCode().equals("1")) {
				}
			}

			@Override
			public void onAsyncTaskFailure(Exception error) {
				ToastUtils.showToast(CollectActivity.this, "删除失败");
				refreshData();
			}
		}, user.userid, newsid).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped item is looked up through the parent view, not by indexing lists directly.
		Collect item = (Collect) parent.getItemAtPosition(position);// 点击查看详情
		Intent intent = new Intent(this, ArticleFragmentActivity.class);
		intent.putExtra("newid", item.getNewsid());
		intent.putExtra("mid", item.getMagazineId());
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// The back press is handed to the hosting parent activity.
		getParent().onBackPressed();
	}

	@Override
	public void onRefresh() {

	}
}
