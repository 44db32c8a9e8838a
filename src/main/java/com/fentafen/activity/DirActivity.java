/*
 * Takes a magazine from the "channel" extra and fetches its channels with GetChannelTask. When the
 * list arrives, a message goes to a Handler bound to this activity, and that message rebuilds the
 * ViewPager adapter. It then creates one NewContentFragment per channel and fills the first one.
 * After that, selecting a page hands that page's fragment its channel and the magazine. The tab
 * indicator follows the pager, and the nav button opens ArticleDirActivity for the same magazine.
 */
package com.fentafen.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.fentafen.AppContext;
import com.fentafen.R;
import com.fentafen.adapter.NewContentAdapter;
import com.fentafen.base.BaseFragmentActivity;
import com.fentafen.fragment.NewContentFragment;
import com.fentafen.model.ChannelItem;
import com.fentafen.model.MagazineItem;
import com.fentafen.model.User;
import com.fentafen.task.GetChannelTask;
import com.fentafen.util.DataParser;
import com.fentafen.util.Dialogutils;
import com.fentafen.util.ToastUtils;
import com.fentafen.widget.NavBarSub;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

/*
 * 目录activity
 */
public class DirActivity extends BaseFragmentActivity implements Handler.Callback {

	@InjectView(id = R.id.nav_dir_bar)
	private NavBarSub navBar;

	@InjectView(id = R.id.indicator)
	private TabPageIndicator mIndicator;

	@InjectView(id = R.id.vp_content)
	private ViewPager mViewPager;

	private FragmentManager fm;

	/**
	 * Shared with the adapter, which pages through these fragments; it holds one entry per
	 * channel.
	 */
	private ArrayList<NewContentFragment> fragments;

	private NewContentAdapter mAdapter;

	/**
	 * Channel list for the tabs; it is replaced by each successful fetch, and its index matches
	 * the fragment index.
	 */
	private ArrayList<ChannelItem> mlists;

	private MagazineItem magazineItem;

	private String TAG = "DirActivity";

	private ProgressDialog dialog;

	/**
	 * Created on the UI thread, so messages sent to it are handled on the main looper through
	 * handleMessage.
	 */
	private Handler handler = new Handler(this);

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_content_dir);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		magazineItem = (MagazineItem) getIntent().getSerializableExtra(
				"channel");
		Log.d(TAG, "杂志id" + magazineItem.getMagazineId());
		initListener();
	}

	/**
	 * Sets up an empty pager and indicator so the screen can be shown before any channels arrive.
	 */
	private void initUI() {
		fm = getSupportFragmentManager();
		mlists = new ArrayList<ChannelItem>();
		fragments = new ArrayList<NewContentFragment>();
		mAdapter = new NewContentAdapter(fm, mlists, fragments);
		mViewPager.setAdapter(mAdapter);

		mIndicator.setViewPager(mViewPager);
		mIndicator.setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * Appends one empty fragment per channel; the fragments get their content later, through
	 * onRefresh.
	 */
	public void initView(ArrayList<ChannelItem> mlists) {
		for (int i = 0; i < mlists.size(); i++) {
			NewContentFragment fragment = new NewContentFragment();
			fragments.add(fragment);
		}
		mAdapter.notifyDataSetChanged();
	}

	public void initListener() {

		dialog = Dialogutils.CreateDialog(this, "正在获取杂志信息----");
		// The view pager, not the nav bar, shows the magazine's tabs.
		navBar.setIcon();
		navBar.registerReturnButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		navBar.registerButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DirActivity.this,
						ArticleDirActivity.class);
				intent.putExtra("channel", magazineItem);
				startActivity(intent);
			}
		});
		navBar.ChangeButtonText("目录");
		initUI();
		if (magazineItem != null) {
			loadType(magazineItem.getMagazineId());
		}
		Dialogutils.CreateDialog(this, "正在获杂志信息---");
	}

	public void loadType(String id) {
		AppContext appContext = AppContext.getInstance();
		User user = appContext.getLoginUser();
		// A blank User stands in when nobody is logged in, so getUserid can still be called.
		if (user == null) {
			user = new User();
		}
		new GetChannelTask(this, new AsyncTaskResultListener<String>() {

			@Override
			public void onAsyncTaskSuccess(String result) {
				// This replaces the field with a new list, which the adapter made in initUI does
				// not see; handleMessage builds a new adapter for that reason.
				mlists = DataParser.parserRegist(result.getBytes());
				dialog.cancel();
				dialog.dismiss();

				if (mlists.size() <= 0) {
					ToastUtils.showToast(DirActivity.this, "没有获取到杂志列表", ToastUtils.LENGTH_SHORT);
				} else {
					// What 1 means the channels were loaded and the pager can be rebuilt.
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onAsyncTaskFailure(Exception e) {
				ToastUtils.showToast(DirActivity.this, "没有获取到杂志列表", ToastUtils.LENGTH_SHORT);
				dialog.cancel();
				dialog.dismiss();

			}
		}, user.getUserid(), id).execute();
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(final int position) {
			NewContentFragment fragment = (NewContentFragment) mAdapter
					.getItem(position);
			// Position indexes both lists, which line up because initView made one fragment per
			// channel.
			fragment.onRefresh(mlists.get(position), magazineItem);
		}
	};

	@Override
	public boolean handleMessage(Message msg) {
		System.out.println("结果" + msg.what);
		if (msg.what == 1) {
			// A new adapter is needed because mlists now refers to the fetched list.
			mAdapter = new NewContentAdapter(fm, mlists, fragments);
			mViewPager.setAdapter(mAdapter);
			mIndicator.setViewPager(mViewPager);
			// The fragments are added after the adapter is set, and notifyDataSetChanged inside
			// initView makes the pager pick them up.
			initView(mlists);
			mIndicator.notifyDataSetChanged();
			// The first page is filled directly because selecting a page is what fills the others,
			// and the page shown at start is not selected by the user.
			NewContentFragment fragment = (NewContentFragment) mAdapter
					.getItem(0);
			fragment.onRefresh(mlists.get(0), magazineItem);
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
