/*
 * Static helpers that start the main, assess and login screens. They also exit the app by having
 * AppManager finish every activity on its stack.
 */
package com.fentafen.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fentafen.AppManager;
import com.fentafen.activity.AssessActivity;
import com.fentafen.activity.LoginActivity;
import com.fentafen.activity.MainActivity;

/**
 * 界面跳转
 */
public class UIHelper {

	public static void ShowMainActivity(Activity activity) {
		// Takes an Activity rather than a Context, so the new task flag is not needed to start the
		// screen.
		activity.startActivity(new Intent(activity, MainActivity.class));
	}

	public static void ShowAssessActivity(Context context) {
		context.startActivity(new Intent(context, AssessActivity.class));
	}

	public static void showLoginActivity(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	/**
	 * 退出应用：结束所有界面
	 */
	public static void Exit(Context context) {
		AppManager.getAppManager().AppExit(context);
	}
}
