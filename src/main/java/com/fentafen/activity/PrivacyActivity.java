/*
 * Privacy screen that closes with result code 10 when the agree button is clicked and 12 for any
 * other click.
 */
package com.fentafen.activity;

import android.view.View;
import android.widget.Button;

import com.fentafen.R;
import com.fentafen.base.BaseActivity;

import org.droidparts.annotation.inject.InjectView;

/**
 * 隐私协议：同意返回 10，不同意返回 12（见 WelComeActivity）
 */
public class PrivacyActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(id = R.id.iv_agress, click = true)
	private Button btAgree;

	@InjectView(id = R.id.iv_exit, click = true)
	private Button btExit;

	@Override
	public void onPreInject() {
		// Set before super.onPreInject so both buttons are found when fields are injected.
		setContentView(R.layout.activity_privacy);
		super.onPreInject();
	}

	@Override
	public void onClick(View v) {
		setResult(v == btAgree ? 10 : 12);
		finish();
	}
}
