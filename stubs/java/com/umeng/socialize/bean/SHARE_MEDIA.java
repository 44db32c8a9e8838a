/*
 * Stand-in for the Umeng share SDK, which can't be had here: open() hands the title, the description
 * and the link to Android's own share sheet.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
