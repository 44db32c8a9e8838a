/*
 * Stand-in for the ShareSDK sign-in service, which can't be had here. No account can be signed in:
 * authorize() and showUser() report an error to the listener and isValid() stays false.
 */
package cn.sharesdk.framework;

import android.content.Context;

public abstract class Platform {

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_USER_INFOR = 8;

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(Context context) {
	}

	public abstract String getName();

	/** True once an account is signed in; none can be here. */
	public boolean isValid() {
		return false;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		fail(ACTION_AUTHORIZING);
	}

	public void showUser(String account) {
		fail(ACTION_USER_INFOR);
	}

	public void removeAccount() {
		db.clear();
	}

	private void fail(int action) {
		if (listener != null) {
			listener.onError(this, action, new IllegalStateException("no sign-in service for " + getName()));
		}
	}

	public static class ShareParams {
	}
}
