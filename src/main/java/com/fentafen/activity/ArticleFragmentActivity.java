/*
 * Shows magazine articles in a pull-to-refresh pager. onCreate reads the type, the article id and
 * the magazine id, loads the channel buttons into ChannelTypeFragment and fetches the single
 * requested article, which becomes a one-page pager. After that first load, checking a channel
 * button fetches that channel's article list through GetArticleListTask and rebuilds the pager.
 * Pulling down or up checks the previous or next button, so moving between channels goes through
 * onTypeChecked. The fields New, atcFragment and articleList follow the visible page and are used
 * by comments, font size and FunctionFragment. Type 1 disables both pulling and channel switching.
 */
package com.fentafen.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.fentafen.AppConfig;
import com.fentafen.AppContext;
import com.fentafen.R;
import com.fentafen.adapter.ArticlePagerAdapter;
import com.fentafen.base.BaseFragmentActivity;
import com.fentafen.fragment.ArticleFragment;
import com.fentafen.fragment.ChannelTypeFragment;
import com.fentafen.fragment.FunctionFragment;
import com.fentafen.model.Channel;
import com.fentafen.model.ChannelItem;
import com.fentafen.model.News;
import com.fentafen.model.User;
import com.fentafen.task.GetArticleListTask;
import com.fentafen.task.GetArticleTask;
import com.fentafen.util.DataParser;
import com.fentafen.util.Dialogutils;
import com.fentafen.util.ToastUtils;
import com.fentafen.widget.NavBarSub;
import com.fentafen.widget.PullToRefreshViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

public class ArticleFragmentActivity extends BaseFragmentActivity implements
		View.OnClickListener, ChannelTypeFragment.onTypeCheckedListener, ViewPager.OnPageChangeListener,
		PullToRefreshBase.OnRefreshListener2<ViewPager>, Handler.Callback {
	private ViewPager pager;
	private ArrayList<News> articleList;
	@InjectView(id = R.id.atc_bg)
	public View atc_bg;
	/**
	 * The article id from the NEWID extra; it is used only for the first request.
	 */
	private String aid;
	/**
	 * Index of the channel button matching the current article's source. Pulls move the checked
	 * button by one from here.
	 */
	private int current_p = 0;
	private String mid;
	private News New;
	@InjectView(id = R.id.nav_article_bar)
	private NavBarSub navBar;

	private ChannelTypeFragment channelTypeFragment;
	private FunctionFragment functionFragment;
	private ProgressDialog dialog, atc_dialog;
	@InjectView(id = R.id.pull_refresh_viewpager, click = true)
	private PullToRefreshViewPager mPullToRefreshViewPager;
	/**
	 * This becomes false only after initArticlePager returns, so any onTypeChecked call made while
	 * the first pager is being set up does not start a list load.
	 */
	private boolean isFirst = true;
	public ArticleFragment atcFragment ;
	private ArrayList<ArticleFragment> fragments;
	private User user;
	/**
	 * The number of channel buttons, set in initArticlePager; it bounds onPullUpToRefresh.
	 */
	private int count;
	/**
	 * The channel id sent with list requests; it is replaced whenever a channel is checked.
	 */
	private String typeId = "1";
	private Handler handler = new Handler(this);


	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_article_page);
		super.onPreInject();
	}
	private int current_type; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The type is read before initListener, which uses it to disable pulling.
		current_type = getIntent().getIntExtra(AppConfig.INTENT_KEY.TYPE, 0);
		initListener();
		aid = getIntent().getStringExtra(AppConfig.INTENT_KEY.NEWID);
		mid = getIntent().getStringExtra(AppConfig.INTENT_KEY.MID);
		// mid must already be read from the intent, since loadType uses it.
		channelTypeFragment.loadType(mid);
		getArticle(aid);
	}

	public void addSize(float f) {
		// atcFragment is set by initArticlePager and onPageSelected, so font size changes act on
		// the page being shown.
		atcFragment.addSize(f);
	}

	public void MinusSize(float f) {
		atcFragment.MinusSize(f);
	}

	public void initListener() {
		dialog = Dialogutils.CreateDialog(this, "正在获取文章内容----");
		// Two dialogs: atc_dialog covers the single-article load and dialog covers channel list
		// loads.
		atc_dialog = Dialogutils.CreateDialog(this, "正在获取文章内容----");
		pager = mPullToRefreshViewPager.getRefreshableView();
		mPullToRefreshViewPager.setOnRefreshListener(this);
		pager.setOnPageChangeListener(this);
		channelTypeFragment = (ChannelTypeFragment) getSupportFragmentManager()
				.findFragmentById(R.id.channel_fragment);
		channelTypeFragment.setOnTypeCheckedListener(this);
		functionFragment = (FunctionFragment) getSupportFragmentManager()
				.findFragmentById(R.id.function_layout);
		navBar.setArticleMode();
		navBar.registerReturnButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		navBar.registerButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doCheckComment();
			}
		}, "评论");
		
		if (current_type==1) {
			// Disabling pulling keeps a type 1 reader from stepping to other channels through
			// onPullDownToRefresh and onPullUpToRefresh.
			mPullToRefreshViewPager.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		System.out.println("当前type"+current_type);
		
	}

	public void getArticle(String new_id) {
		System.out.println("获取文章");
		user = AppContext.getInstance().getLoginUser();

		if (user == null) {
			user = new User();
		}
		GetArticleTask getArticleTask = new GetArticleTask(
				ArticleFragmentActivity.this,
				new AsyncTaskResultListener<String>() {

					@Override
					public void onAsyncTaskSuccess(String result) {
						// The single parsed article becomes the whole page list.
						New = DataParser.parserNews(result.getBytes());
						articleList = new ArrayList<News>();
						articleList.add(New);
						handler.sendEmptyMessage(0);
						initArticlePager(articleList);
						isFirst = false;
						atc_dialog.dismiss();
						atc_dialog.cancel();
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						atc_dialog.dismiss();
						atc_dialog.cancel();
					}
				}, new_id, user.userid);
		getArticleTask.execute();

		atc_dialog.show();

	}

	public void doCheckComment() {
		Intent intent = new Intent(this, CommentListActivity.class);
		// New is the article on the current page, as kept by initArticlePager and onPageSelected.
		intent.putExtra(AppConfig.INTENT_KEY.ARTICLE, New);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {

	}

	public void getArticleList() {
		User user = AppContext.getInstance().getLoginUser();
		if (user == null) {
			user = new User();
		}
		GetArticleListTask getArticleListTask = new GetArticleListTask(
				ArticleFragmentActivity.this,
				new AsyncTaskResultListener<String>() {

					@Override
					public void onAsyncTaskSuccess(String result) {
						// The raw text is repaired by setXml before it is parsed.
						Channel articleList = DataParser
								.parserChannel(setXml(result).getBytes());
						// An empty channel keeps the pages shown, as a failed load does.
						if (articleList.getNewsList().isEmpty()) {
							onAsyncTaskFailure(null);
							return;
						}
						// The field must be set before initArticlePager, which reads New from it.
						ArticleFragmentActivity.this.articleList = articleList
								.getNewsList();
						System.out.println(articleList.getNewsList().size());
						initArticlePager(articleList.getNewsList());
						dialog.dismiss();
						dialog.cancel();
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						dialog.dismiss();
						dialog.cancel();
						ToastUtils.showToast(ArticleFragmentActivity.this,
								"没有获取到相关信息", ToastUtils.LENGTH_SHORT);
					}
				}, 20, 1, mid, user.getUserid(), typeId, 1);
		getArticleListTask.execute();
		dialog.show();
	}

	/**
	 * Repairs malformed closing tags and escapes a bare "&lm=" so the text parses as XML. For
	 * example, "a&lm=2" becomes "a&amp;lm=2".
	 */
	public String setXml(String xml) {
		String str_xml = xml.replace("<;/link>", "</link>");
		str_xml = str_xml.replace("<;/share_link>", "</share_link>");
		// replaceAll takes a regular expression, but "&lm=" has no special characters, so it
		// matches literally.
		str_xml = str_xml.replace("<;/link>", "</link>").replaceAll("&lm=",
				"&amp;lm=");
		return str_xml;
	}

	@Override
	public void onTypeChecked(ChannelItem typeItem) {
		typeId = typeItem.getChannelId();
		// Before the first article loads, a check only records typeId.
		if (isFirst) {

		} else {
			// With type 1, switching channels only shows a notice and loads nothing.
			if (current_type==1) {
				ToastUtils.showToast(this,
						"您还未购买该杂志,暂无无法查看相关内容",ToastUtils.LENGTH_LONG);
				
			}else{
				getArticleList();
			}
		}

	}

	private void initArticlePager(List<News> newsList) {
		fragments = new ArrayList<ArticleFragment>();
		
		ArticlePagerAdapter articlePagerAdapter = new ArticlePagerAdapter(
				getSupportFragmentManager(), newsList);
		for (int i = 0; i < newsList.size(); i++) {
			ArticleFragment atFragment = new ArticleFragment();
			fragments.add(atFragment);
		}

		articlePagerAdapter.notifyDataSetChanged();
		// The pager adds this same fragment for page 0, so size and mode changes reach its views.
		atcFragment = (ArticleFragment) articlePagerAdapter
				.instantiateItem(pager, 0);
		// This reads the articleList field, not newsList; both callers set the field to the same
		// list just before calling.
		New = articleList.get(0);
		pager.setAdapter(articlePagerAdapter);
		functionFragment.initNew(newsList.get(0));
		// The button count comes from the channel fragment's radio group and is reused by the pull
		// handlers.
		count = channelTypeFragment.rgTypeContent.getChildCount();
		
		System.out.println("选择个数"+count);
		
		// 选中与当前文章来源同名的栏目
		for (int j = 0; j < count; j++) {
			RadioButton childAt = (RadioButton) channelTypeFragment.rgTypeContent.getChildAt(j);
			
			if (childAt.getText().toString().equals(New.getSource())) {
				childAt.setChecked(true);
				current_p=j;
				break;
			}
			System.out.println("标题"+childAt.getText().toString()+"第"+"current_p"+current_p);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// The current article, its fragment and the function bar are moved to the page now shown.
		New = articleList.get(position);
		atcFragment = (ArticleFragment) pager.getAdapter().instantiateItem(pager, position);
		functionFragment.initNew(articleList
				.get(position));
		System.out.println("选择" + position);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ViewPager> refreshView) {
		// The refresh indicator is ended 30 ms later; the pull gesture only serves to pick a
		// channel.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshViewPager.onRefreshComplete();
			}
		}, 30);
		// For example, with current_p 2 the button at index 1 is checked, and its check listener
		// loads that channel; at index 0 nothing happens.
		if (current_p >= 1) {
			RadioButton radioButton = (RadioButton) channelTypeFragment.rgTypeContent
					.getChildAt(current_p - 1);
			radioButton.setChecked(true);
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshViewPager.onRefreshComplete();
			}
		}, 30);
		// For example, with count 5 and current_p 4 there is no next channel, so nothing is
		// checked.
		if (current_p < count - 1) {
			RadioButton radioButton = (RadioButton) channelTypeFragment.rgTypeContent
					.getChildAt(current_p + 1);
			radioButton.setChecked(true);
		}

	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
		case 0:
			break;
		default:
			break;
		}
		// Every message is reported as not handled.
		return false;
	}

}
