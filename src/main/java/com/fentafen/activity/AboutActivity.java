/*
 * Shows an "about" page. onPreInject sets the layout before the views are injected. onCreate then
 * sets the title, creates the progress dialog and wires the back button, and after that getAbout
 * starts GetAboutTask. The HTML string the task returns is rendered in the WebView, and the dialog
 * is closed on success and on failure alike.
 */
package com.fentafen.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.fentafen.R;
import com.fentafen.base.BaseActivity;
import com.fentafen.task.GetAboutTask;
import com.fentafen.util.Dialogutils;
import com.fentafen.widget.NavBarSub;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(id = R.id.nav_about_bar)
	private NavBarSub navBar;
	@InjectView(id = R.id.webview)
	private WebView webView;
	private ProgressDialog dialog;

	@Override
	public void onPreInject() {
		// The layout is set before the superclass call so the @InjectView fields can be found in
		// it.
		setContentView(R.layout.activity_about);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initListener creates the dialog, so it must run before getAbout, which shows that
		// dialog.
		initListener();
		getAbout();
	}

	public void initListener() {
		navBar.setTitle("关于我们");
		// A transparent color lets the layout background show through the page.
		webView.setBackgroundColor(Color.TRANSPARENT);
		dialog = Dialogutils.CreateDialog(this, "正在获取关于信息---");
		navBar.registerReturnButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void getAbout() {
		GetAboutTask getAboutTask = new GetAboutTask(this,
				new AsyncTaskResultListener<String>() {
					@Override
					public void onAsyncTaskSuccess(String result) {
						// The result is loaded as HTML markup, not as a URL, with no base address.
						webView.loadDataWithBaseURL(null, result, "text/html",
								"utf-8", null);
						dialog.cancel();
						dialog.dismiss();
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						dialog.cancel();
						dialog.dismiss();

					}
				});
		getAboutTask.execute();
		// The dialog is shown right after the task starts; both callbacks below close it.
		dialog.show();
	}

	@Override
	public void onClick(View v) {

	}

}
