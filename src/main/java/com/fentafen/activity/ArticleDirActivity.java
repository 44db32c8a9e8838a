/*
 * Lists the articles of one magazine, which is passed in the intent as a MagazineItem under the
 * CHANNEL key. initListener shows the magazine name and calls loadData. loadData runs
 * GetCatalogTask with the user id and the magazine id, parses the result into News rows and puts
 * them into ArticleDirAdapter. Tapping a row opens ArticleFragmentActivity with the article and
 * magazine ids. Whether it opens, and in which mode, depends on the magazine's free flag, its bill
 * state and the row's description.
 */
package com.fentafen.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentafen.AppConfig;
import com.fentafen.AppContext;
import com.fentafen.R;
import com.fentafen.adapter.ArticleDirAdapter;
import com.fentafen.base.BaseActivity;
import com.fentafen.model.MagazineItem;
import com.fentafen.model.News;
import com.fentafen.model.User;
import com.fentafen.task.GetCatalogTask;
import com.fentafen.util.DataParser;
import com.fentafen.util.Dialogutils;
import com.fentafen.util.ToastUtils;
import com.fentafen.widget.NavBarSub;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

public class ArticleDirActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@InjectView(id = R.id.nav_article_dir_bar)
	private NavBarSub navBarSub;
	@InjectView(id = R.id.listview)
	private ListView mListView;
	@InjectView(id = R.id.txt_mag_name)
	private TextView txtMagName;
	private ProgressDialog dialog;
	private ArrayList<News> list;
	private MagazineItem magazineItem;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_article_dir);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}

	public void initListener() {
		navBarSub.setIcon();
		navBarSub.registerReturnButton(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Without this extra nothing is loaded and the list stays empty.
		magazineItem = (MagazineItem) getIntent().getSerializableExtra(AppConfig.INTENT_KEY.CHANNEL);
		if (magazineItem != null) {
			txtMagName.setText(magazineItem.getMagazineName());
			loadData(magazineItem.getMagazineId());
		}

		mListView.setOnItemClickListener(this);
	}

	public void loadData(String mid) {
		dialog = Dialogutils.CreateDialog(this, "正在获取目录列表----");
		User user = AppContext.getInstance().getLoginUser();
		// With nobody logged in, a fresh User is used, so the request still goes out with whatever
		// id a new User holds.
		if (user == null) {
			user = new User();
		}
		GetCatalogTask getCatalogTask = new GetCatalogTask(
				this, new AsyncTaskResultListener<String>() {
					@Override
					public void onAsyncTaskSuccess(String result) {
						// getBytes uses the platform default charset. An empty result only shows a
						// toast and leaves the list without an adapter.
						list=DataParser.parserMagAricles(result.getBytes());
						if (list.size()<=0) {
							ToastUtils.showToast(ArticleDirActivity.this, "没有获取到杂志列表",ToastUtils.LENGTH_SHORT);
						}else {
							ArticleDirAdapter adapter = new ArticleDirAdapter(ArticleDirActivity.this, list);
							mListView.setAdapter(adapter);
						}
						// The dialog is closed on every path, after the list or the toast.
						dialog.cancel();
						dialog.dismiss();
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						// On failure the same toast is shown as for an empty list.
						ToastUtils.showToast(ArticleDirActivity.this, "没有获取到杂志列表",ToastUtils.LENGTH_SHORT);
						dialog.cancel();
						dialog.dismiss();
					}
				}, user.getUserid(), mid);
		getCatalogTask.execute();
		// The dialog is shown after the task starts; both callbacks close it.
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both fields must hold integer text, because parseInt throws on anything else.
		int billState=Integer.parseInt(magazineItem.getBillState());
		int free=Integer.parseInt(magazineItem.getFree());
		// The row comes from the adapter, so it is the News object parsed in loadData.
		News news = (News) parent.getItemAtPosition(position);
		Intent intent=new Intent(this, ArticleFragmentActivity.class);
		intent.putExtra(AppConfig.INTENT_KEY.NEWID, news.getNewsId());
		intent.putExtra(AppConfig.INTENT_KEY.MID, magazineItem.getMagazineId());
		// Free magazines always open. Paid ones not bought (billState 0, or -1 for a sample) open
		// only the preface, as in NewContentFragment; the row's description is its channel name.
		if (free==1) {
			startActivityForResult(intent, 0);
		}else {
			if (billState==0 || billState==-1) {
				if ("卷首语".equals(news.getDescription()) || "卷首".equals(news.getDescription())) {
					// TYPE 1 makes ArticleFragmentActivity disable pull paging and refuse channel
					// switching. For example, with free 0 and billState -1, a row described as
					// "卷首" opens this way, and any other row only shows a toast.
					intent.putExtra(AppConfig.INTENT_KEY.TYPE, 1);
					startActivityForResult(intent, 0);
				} else {
					ToastUtils.showToast(this,"该杂志为收费杂志，暂时不能查看！");
				}
			}else {
				// Any other bill state is treated as bought, so the article opens with full
				// access.
				startActivityForResult(intent, 0);
			}
		}
		
	}
}
