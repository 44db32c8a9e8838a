package com.fentafen;

import org.droidparts.util.L;

public class AppException extends Exception implements Thread.UncaughtExceptionHandler {

	private static final long serialVersionUID = 1L;

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private AppException() {
		// Captures the handler installed before this one, so crashes still reach it.
		this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static AppException getAppExceptionHandler() {
		return new AppException();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		L.d("uncaughtException");
		// With no earlier handler, the crash is only logged. The activities are finished first,
		// because the earlier handler usually ends the process.
		if (mDefaultHandler != null) {
			AppManager.getAppManager().finishAllActivity();
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

}
