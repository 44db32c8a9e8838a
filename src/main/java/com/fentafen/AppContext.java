/*
 * Application subclass that, at startup, publishes itself and a preference helper through static
 * fields, restores the logged-in user from cached JSON and installs AppException as the crash
 * handler. The logged-in user lives in memory and is written back as JSON on every setLoginUser.
 * The static fields stay null until onCreate has run, so getInstance and mSharePreferenceUtils are
 * only usable after the application has started.
 */
package com.fentafen;

import android.app.Application;
import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.fentafen.model.User;
import com.fentafen.util.JSONUtils;
import com.fentafen.util.SharePreferenceUtils;

import org.droidparts.util.Strings;

public class AppContext extends Application {

	private static AppContext appContext;
	public static AppConfig appConfig;
	public static Context mContext;
	public static SharePreferenceUtils mSharePreferenceUtils;
	private User loginUser;
	/**
	 * The magazine id returned until setCurrentMagId is called.
	 */
	private String mCurrentMagId="15";
	@Override
	public void onCreate() {
		mContext = getApplicationContext();
		appContext = this;
		appConfig = new AppConfig();
		mSharePreferenceUtils = new SharePreferenceUtils(this,
				"xiaokang_info");
		// This must run after the preference helper is created, because loadUserbyCache reads from
		// it.
		loadUserbyCache();
		// AppException stores the handler that was installed before this call. On a crash it
		// finishes all activities and then hands the crash to that stored handler.
		Thread.setDefaultUncaughtExceptionHandler(AppException
				.getAppExceptionHandler());
		super.onCreate();
	}

	public static AppContext getInstance() {
		return appContext;
	}
	public void setCurrentMagId(String mid) {
		mCurrentMagId=mid;
	}
	public String getCurrentMagId() {
		return mCurrentMagId;
	}
	/**
	 * 保存登录用户信息至SharedPreferences
	 */

	public void saveUserToSharePref() {
		try {
			// A null user is saved as an empty string, which loadUserbyCache treats as no cached
			// user, so saving after a logout clears the stored copy.
			String loginUserJson = "";
			if (loginUser != null)
				loginUserJson = JSONUtils.toJson(loginUser, false);
			// Any exception is swallowed, so a failed save leaves the user set in memory while the
			// stored copy stays unchanged.
			mSharePreferenceUtils.setUserInfo(loginUserJson);
		}catch (Exception e) {
		}
	}

	private void loadUserbyCache() {
		try {
			String cache_user = mSharePreferenceUtils
					.getUserInfo();
			// A missing or empty cache, or one that fails to parse, leaves loginUser null.
			if (!Strings.isEmpty(cache_user)) {
				loginUser = JSONUtils.fromJson(cache_user, User.class);
			}
		} catch (Exception e) {

		}
	}

	public void setLoginUser(User user) {
		// The user is persisted at once, so a later startup restores it through loadUserbyCache.
		loginUser = user;
		saveUserToSharePref();
	}

	public User getLoginUser() {
		return loginUser;
	}

	/**
	 * 授权动作的名称
	 */
	public static String actionToString(int action) {
		// Only the two Platform constants get names; any other action value gives "UNKNOWN".
		switch (action) {
		case Platform.ACTION_AUTHORIZING:
			return "ACTION_AUTHORIZING";
		case Platform.ACTION_USER_INFOR:
			return "ACTION_USER_INFOR";
		default:
			return "UNKNOWN";
		}
	}
}
