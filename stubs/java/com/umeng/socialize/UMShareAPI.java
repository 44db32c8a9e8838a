/*
 * Stand-in for the Umeng share SDK, which can't be had here: open() hands the title, the description
 * and the link to Android's own share sheet.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

	private static final UMShareAPI INSTANCE = new UMShareAPI();

	public static UMShareAPI get(Context context) {
		return INSTANCE;
	}

	/** The share sheet returns nothing that needs handling. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
