/*
 * Builds the feedback, about and share screens with no extras and checks what they send and show.
 * Feedback is typed into the content field and sent with the nav button. What arrived is read back
 * from the backend's feedback list, newest entry last, with the user id at index 0 and the text at
 * 1. The feedback and about checks are also run inside whileBackendIsDown, which restarts the
 * server on the same port afterwards, to see how failures are handled. The share tests tap the
 * Sina box, or feed ShareActivity.handleMessage hand-made sign-in answers.
 */
package com.fentafen;

import static com.fentafen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Message;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.fentafen.activity.AboutActivity;
import com.fentafen.activity.FeebBackActivity;
import com.fentafen.activity.ShareActivity;
import com.fentafen.model.User;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

/** The feedback, about and share-account screens, started by their manifest entries. */
@RunWith(RobolectricTestRunner.class)
public class ScreensByIntentTest {

	@Before
	public void startBackend() {
		backend();
	}

	/**
	 * Sending runs in the background, so callers wait for its result themselves.
	 */
	private static FeebBackActivity sendFeedback(String text) {
		FeebBackActivity screen = Robolectric.buildActivity(FeebBackActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.content)).setText(text);
		screen.findViewById(R.id.nav_button).performClick();
		return screen;
	}

	private static String lastFeedback(int field) {
		List<String[]> all = backend().feedback();
		// Null when no feedback has arrived yet.
		return all.isEmpty() ? null : all.get(all.size() - 1)[field];
	}

	@Test
	public void feedbackIsSentWithTheUserAndClosesTheScreen() {
		User user = login("critic");
		FeebBackActivity screen = sendFeedback("希望增加夜间模式");
		// The screen finishes only after the backend accepts the feedback.
		waitFor(screen::isFinishing);
		assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(user.getUserid(), lastFeedback(0));
		assertEquals("希望增加夜间模式", lastFeedback(1));
	}

	@Test
	public void feedbackRefusesEmptyTextAndKeepsTextThatFailedToSend() throws Exception {
		sendFeedback("");
		// Checked without waiting: an empty text is refused before anything is sent.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

		whileBackendIsDown(() -> {
			FeebBackActivity screen = sendFeedback("游客的意见");
			waitFor(() -> "反馈失败！".equals(ShadowToast.getTextOfLatestToast()));
			// A failed send keeps the screen open with the typed text, so the user can try again.
			assertFalse(screen.isFinishing());
			assertEquals("游客的意见", ((EditText) screen.findViewById(R.id.content)).getText().toString());
		});
		// After the restart the same text goes through. Nobody logged in during this test, so no
		// user id is recorded.
		FeebBackActivity screen = sendFeedback("游客的意见");
		waitFor(screen::isFinishing);
		assertNull("a guest sends no user", lastFeedback(0));
	}

	@Test
	public void aboutShowsTheServersPageAndClosesItsDialogEvenWhenTheCallFails() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The progress dialog that the about screen opens while it loads.
		Dialog progress = ShadowDialog.getLatestDialog();
		WebView page = (WebView) about.findViewById(R.id.webview);
		// Polled until the screen loads the server's HTML into the web view.
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h3>关于我们</h3>"));
		assertFalse(progress.isShowing());

		whileBackendIsDown(() -> {
			Robolectric.buildActivity(AboutActivity.class).setup();
			Dialog failing = ShadowDialog.getLatestDialog();
			// Even when the call fails, the dialog must be dismissed and not left on screen.
			waitFor(() -> shadowOf(failing).hasBeenDismissed());
			assertFalse(failing.isShowing());
		});
	}

	@Test
	public void shareAccountsShowTheirStateAndTheSignInAnswer() {
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		CheckedTextView sina = (CheckedTextView) share.findViewById(R.id.ctv_xlwb);
		CheckedTextView tencent = (CheckedTextView) share.findViewById(R.id.ctv_txwb);
		// Neither account box starts checked.
		assertFalse(sina.isChecked() || tencent.isChecked());

		sina.performClick();
		// The sign-in attempt fails, and the box stays unchecked.
		waitFor(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse("nobody is signed in", sina.isChecked());
	}

	@Test
	public void signInAnswersTurnIntoTheBoxStateAndText() {
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		Platform sina = ShareSDK.getPlatform(share, SinaWeibo.NAME);
		CheckedTextView box = (CheckedTextView) share.findViewById(R.id.ctv_xlwb);

		// Result 3 is answered with the cancel toast and leaves the box unchecked. Result 1 below
		// is answered with the success toast and checks it.
		share.handleMessage(answer(3, sina));
		assertEquals("取消绑定", ShadowToast.getTextOfLatestToast());
		assertFalse(box.isChecked());

		share.handleMessage(answer(1, sina));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue("a completed sign-in checks the box", box.isChecked());
		assertEquals("and shows the account's nickname, none here", "", box.getText().toString());
		// Only the Sina box reacts, because the message names the Sina platform.
		assertFalse(((CheckedTextView) share.findViewById(R.id.ctv_txwb)).isChecked());
	}

	/**
	 * Builds a message in the shape handleMessage reads: arg1 holds the result, arg2 the sign-in
	 * action, obj the platform.
	 */
	private static Message answer(int result, Platform platform) {
		Message message = new Message();
		message.arg1 = result;
		message.arg2 = Platform.ACTION_AUTHORIZING;
		message.obj = platform;
		return message;
	}
}
