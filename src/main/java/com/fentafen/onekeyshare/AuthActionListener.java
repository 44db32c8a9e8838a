/*
 * Turns platform authorization callbacks into Messages on the given Handler, so the code handling
 * them runs on the Handler's thread instead of the thread the callback arrived on. The result map
 * and the Throwable are not passed on.
 */
package com.fentafen.onekeyshare;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 授权回调：每个结果发一条消息给 handler，arg1 为 1 完成、2 出错、3 取消，arg2 为动作，obj 为平台
 */
public class AuthActionListener implements PlatformActionListener {

	private Handler handler;

	public AuthActionListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		send(1, action, platform);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		send(2, action, platform);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		send(3, action, platform);
	}

	private void send(int result, int action, Platform platform) {
		Message msg = new Message();
		msg.arg1 = result;
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);
	}
}
