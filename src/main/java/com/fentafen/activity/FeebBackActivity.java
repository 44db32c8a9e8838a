/*
 * Lets a user type feedback and send it with FeedBackTask. The text must not be empty. The user id
 * comes from the logged-in user, or from a blank User when nobody is logged in. A progress dialog
 * covers the request. Success clears the text and closes the screen, while failure keeps the text
 * so it can be sent again.
 */
package com.fentafen.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fentafen.AppContext;
import com.fentafen.R;
import com.fentafen.base.BaseActivity;
import com.fentafen.model.User;
import com.fentafen.task.FeedBackTask;
import com.fentafen.util.Dialogutils;
import com.fentafen.util.ToastUtils;
import com.fentafen.widget.NavBarSub;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;
import org.droidparts.util.Strings;

/*
 * 意见反馈activity
 */
public class FeebBackActivity extends BaseActivity {

	@InjectView(id = R.id.nav_send_bar)
	private NavBarSub navBar;

	@InjectView(id = R.id.content)
	private EditText edtContent;

	private ProgressDialog dialog;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_feed_back);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}

	public void initListener() {
		navBar.setTitle("意见反馈");
		dialog = Dialogutils.CreateDialog(this, "正在发送---");
		navBar.registerButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = edtContent.getText().toString();
				// Nothing is sent and no dialog opens when the field is empty.
				if (Strings.isEmpty(content)) {
					ToastUtils.showToast(FeebBackActivity.this, "请输入内容", ToastUtils.LENGTH_SHORT);
					return;
				}
				doSend(content);
			}
		}, "提交");
		navBar.registerReturnButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void doSend(String content) {
		AppContext appContext = AppContext.getInstance();
		User user = appContext.getLoginUser();
		// A blank User stands in when nobody is logged in, so getUserid can still be called.
		if (user == null) {
			user = new User();
		}
		new FeedBackTask(this, new AsyncTaskResultListener<String>() {

			@Override
			public void onAsyncTaskSuccess(String result) {

				ToastUtils.showToast(FeebBackActivity.this, "反馈成功！", ToastUtils.LENGTH_SHORT);
				edtContent.setText("");
				dialog.dismiss();
				dialog.cancel();
				// The screen closes only after a successful send.
				finish();
			}

			@Override
			public void onAsyncTaskFailure(Exception e) {
				// The typed text stays in the field, so the user can tap submit again.
				ToastUtils.showToast(FeebBackActivity.this, "反馈失败！", ToastUtils.LENGTH_SHORT);
				dialog.dismiss();
				dialog.cancel();
			}
		}, user.getUserid(), content).execute();
		dialog.show();
	}
}
