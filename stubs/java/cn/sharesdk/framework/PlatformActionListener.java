/*
 * Stand-in for the ShareSDK sign-in service, which can't be had here. No account can be signed in:
 * authorize() and showUser() report an error to the listener and isValid() stays false.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
