package com.fentafen;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The app's stack of live activities, so that leaving the app or a crash can finish all of them.
 */
public class AppManager {

	private static AppManager instance;

	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * Takes the activity off the stack and finishes it if it is still running; one destroyed for a
	 * configuration change is left alone, as its successor already runs.
	 */
	public synchronized void finishActivity(Activity activity) {
		activityStack.remove(activity);
		if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
			activity.finish();
		}
	}

	public synchronized void finishAllActivity() {
		Activity[] activities = activityStack.toArray(new Activity[0]);
		activityStack.clear();
		for (Activity activity : activities) {
			activity.finish();
		}
	}

	public void AppExit(Context context) {
		finishAllActivity();
	}
}
