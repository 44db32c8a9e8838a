/*
 * Base activity that pushes itself onto AppManager's stack in onCreate and takes itself off in
 * onDestroy, so AppManager can finish every open screen on exit.
 */
package com.fentafen.base;

import android.os.Bundle;

import com.fentafen.AppManager;

import org.droidparts.activity.Activity;

/**
 * Activity 基类：每个界面在存活期间登记在 AppManager 中
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}
}
