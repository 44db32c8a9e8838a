/*
 * Tab host with one tab per activity in TAB_ACTIVITIES, each titled by the same-index entry of
 * R.array.main_tab_titles. It registers itself with AppManager while alive and can hide or show
 * its tab bar.
 */
package com.fentafen.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.fentafen.AppManager;
import com.fentafen.R;

/**
 * 主界面：书城、书架和收藏三个标签页
 */
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity {

	private static final Class<?>[] TAB_ACTIVITIES = { ShopActivtiy.class, BookShelfActivity.class,
			CollectActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AppManager.getAppManager().addActivity(this);
		String[] titles = getResources().getStringArray(R.array.main_tab_titles);
		TabHost tabHost = getTabHost();
		for (int i = 0; i < TAB_ACTIVITIES.length; i++) {
			// The title serves as both tag and label, so titles needs at least as many entries as
			// TAB_ACTIVITIES.
			tabHost.addTab(tabHost.newTabSpec(titles[i]).setIndicator(titles[i])
					.setContent(new Intent(this, TAB_ACTIVITIES[i])));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	public void hideMenu() {
		getTabWidget().setVisibility(View.GONE);
	}

	public void showMenu() {
		getTabWidget().setVisibility(View.VISIBLE);
	}
}
