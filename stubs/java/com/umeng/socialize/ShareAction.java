/*
 * Stand-in for the Umeng share SDK, which can't be had here: open() hands the title, the description
 * and the link to Android's own share sheet.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

	private final Activity activity;
	private UMWeb web;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction withMedia(UMWeb web) {
		this.web = web;
		return this;
	}

	/** The system share sheet lists the apps itself, so the platforms are not used here. */
	public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		return this;
	}

	public void open() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
		send.putExtra(Intent.EXTRA_TEXT, web.getDescription() + " " + web.toUrl());
		activity.startActivity(Intent.createChooser(send, web.getTitle()));
	}
}
