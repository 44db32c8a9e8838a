/*
 * Stand-in for the ShareSDK sign-in service, which can't be had here. No account can be signed in:
 * authorize() and showUser() report an error to the listener and isValid() stays false.
 */
package cn.sharesdk.tencent.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class TencentWeibo extends Platform {

	public static final String NAME = "TencentWeibo";

	public TencentWeibo(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
