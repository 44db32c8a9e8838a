/*
 * Stand-in for the ShareSDK sign-in service, which can't be had here. No account can be signed in:
 * authorize() and showUser() report an error to the listener and isValid() stays false.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/** The signed-in account's values (nickname and so on); empty while nobody is signed in. */
public class PlatformDb {

	private final HashMap<String, String> values = new HashMap<String, String>();

	public String get(String key) {
		return values.get(key);
	}

	void clear() {
		values.clear();
	}
}
