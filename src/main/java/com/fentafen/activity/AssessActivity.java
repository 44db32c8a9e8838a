/*
 * Shows the privacy policy. initListener sets the title, creates a progress dialog, wires the back
 * button and loads a fixed web address into the WebView. getAbout instead runs GetAssessTask,
 * renders the HTML string it returns and closes the dialog on success or failure.
 */
package com.fentafen.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.fentafen.R;
import com.fentafen.base.BaseActivity;
import com.fentafen.task.GetAssessTask;
import com.fentafen.util.Dialogutils;
import com.fentafen.widget.NavBarSub;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

public class AssessActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(id = R.id.nav_assess_bar)
	private NavBarSub navBar;
	@InjectView(id = R.id.webview)
	private WebView webView;
	private ProgressDialog dialog;

	@Override
	public void onPreInject() {
		// The layout is set before the superclass call so the injected views can be found in it.
		setContentView(R.layout.activity_assess);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}

	public void initListener() {
		navBar.setTitle("隐私协议");
		// The dialog is only shown by getAbout; loading the fixed address does not show it.
		dialog = Dialogutils.CreateDialog(this, "正在应用评价---");
		navBar.registerReturnButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The page comes straight from a fixed address, so no task or dialog is involved on this
		// path.
		webView.loadUrl("https://app.healthmag.example/aServer/static/privacyPolicy.html");
	}

	public void getAbout() {
		GetAssessTask getAssessTask = new GetAssessTask(this,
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
		getAssessTask.execute();
		// The dialog is shown after the task starts; both callbacks close it.
		dialog.show();
	}

	@Override
	public void onClick(View v) {

	}

}
