/*
 * Robolectric tests of an article's comment list and its send screen. The list opens from the
 * article's 评论 button and the send screen from the list's button, each built from the intent the
 * previous screen recorded. The send screen's OK result is handed back to the list with
 * receiveResult, which makes the list load page 1 again. Comments are seeded through
 * APIClient.sendComment and pages hold ten rows, so eleven comments take two pulls up: one appends
 * the eleventh row and one reports that none are left. A guest must choose between sending
 * anonymously and logging in.
 */
package com.fentafen;

import static com.fentafen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.fentafen.activity.ArticleFragmentActivity;
import com.fentafen.activity.CommentListActivity;
import com.fentafen.activity.LoginActivity;
import com.fentafen.activity.SendCommentActivity;
import com.fentafen.api.APIClient;
import com.fentafen.model.News;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** An article's comments, read page by page, and sending one. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

	@Before
	public void startBackend() {
		backend();
	}

	/** Opens the article and its comment list through the 评论 button. */
	private CommentListActivity openComments(String articleId) {
		ArticleFragmentActivity article = openArticle(articleId, "1", 0);
		assertEquals("评论", text(article, R.id.nav_button));
		article.findViewById(R.id.nav_button).performClick();
		Intent asked = shadowOf(article).getNextStartedActivity();
		// Robolectric records the started intent instead of launching it, so the comment list is
		// built from that intent here.
		return Robolectric.buildActivity(CommentListActivity.class, asked).setup().get();
	}

	/** Types the text into the send screen and submits it; the screen, finished on success. */
	private static SendCommentActivity send(Intent asked, String text) {
		SendCommentActivity send = Robolectric.buildActivity(SendCommentActivity.class, asked).setup().get();
		((EditText) send.findViewById(R.id.content)).setText(text);
		// The nav_button submits; the send screen finishes only on success, which callers wait for
		// with isFinishing.
		send.findViewById(R.id.nav_button).performClick();
		return send;
	}

	@Test
	public void listsCommentsAndAddsASentOne() {
		login("commenter");
		CommentListActivity comments = openComments("112");
		// Article 112 starts with no comments, so the list reports that before anything is sent.
		waitFor(() -> "暂无评论".equals(ShadowToast.getTextOfLatestToast()));

		comments.findViewById(R.id.nav_button).performClick();
		Intent asked = shadowOf(comments).getNextStartedActivity();
		assertEquals(SendCommentActivity.class.getName(), asked.getComponent().getClassName());
		SendCommentActivity send = send(asked, "写得真好");
		waitFor(send::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());

		// The list learns of the new comment only through this result, which makes it load again.
		shadowOf(comments).receiveResult(asked, Activity.RESULT_OK, null);
		PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.pull_refresh_comment_list);
		ListAdapter rows = loaded(list, 1);
		View row = rows.getView(0, null, list.getRefreshableView());
		assertEquals("写得真好", text(row, R.id.comment_content));
		assertEquals("commenter", text(row, R.id.comment_name));
	}

	@Test
	public void anEmptyCommentIsNotSent() {
		// An empty News is enough here, because the blank text is refused with a toast before any
		// request and the screen stays open.
		SendCommentActivity send = send(new Intent().putExtra("article", new News()), "");
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertFalse(send.isFinishing());
	}

	@Test
	public void aGuestChoosesBetweenAnonymousAndLoggingIn() {
		CommentListActivity comments = openComments("122");
		comments.findViewById(R.id.nav_button).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The dialog's negative button leads the guest to the login screen.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());

		// The dialog's positive button starts the send screen for a guest, and the comment is then
		// listed under the anonymous name.
		comments.findViewById(R.id.nav_button).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent asked = shadowOf(comments).getNextStartedActivity();
		SendCommentActivity send = send(asked, "路过");
		waitFor(send::isFinishing);
		shadowOf(comments).receiveResult(asked, Activity.RESULT_OK, null);
		PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.pull_refresh_comment_list);
		ListAdapter rows = loaded(list, 1);
		assertEquals("匿名", text(rows.getView(0, null, list.getRefreshableView()), R.id.comment_name));
	}

	@Test
	public void pullingUpAppendsTheNextPageUntilNoneIsLeft() {
		APIClient api = new APIClient(RuntimeEnvironment.getApplication());
		// Eleven comments is one more than a page of ten, so the second page holds a single row.
		for (int i = 1; i <= 11; i++) {
			api.sendComment("reader", "221", "第" + i + "条");
		}
		CommentListActivity comments = openComments("221");
		PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.pull_refresh_comment_list);
		assertEquals(10, loaded(list).getCount());
		pull(scrolled(list, 1), 0, -1);
		waitFor(() -> "数据获取成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(11, loaded(list).getCount());
		// The list view reports two more rows than the adapter's eleven, so this checks that the
		// new row reached the view itself.
		assertEquals("the list shows the new rows", 11 + 2, list.getRefreshableView().getCount());
		// With every row loaded, a further pull fetches nothing, shows a toast and leaves eleven.
		pull(scrolled(list, 1), 0, -1);
		waitFor(() -> "已获取所有数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(11, loaded(list).getCount());

		comments.findViewById(R.id.nav_button).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent asked = shadowOf(comments).getNextStartedActivity();
		// The send screen is built, submitted and awaited in one step; the result then reloads
		// page 1, so the newest comment tops a list of ten.
		waitFor(send(asked, "第12条")::isFinishing);
		shadowOf(comments).receiveResult(asked, Activity.RESULT_OK, null);
		assertEquals("a sent comment reloads page 1", "第12条",
				text(loaded(list, 10).getView(0, null, list.getRefreshableView()), R.id.comment_content));
	}

	@Test
	public void pullingUpAfterAFailedFirstLoadListsThePage() throws Exception {
		APIClient api = new APIClient(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 3; i++) {
			api.sendComment("reader", "132", "第" + i + "条");
		}
		News news = new News();
		news.setNewsId("132");
		// A one-element array lets the lambda below hand back the activity it builds.
		CommentListActivity[] comments = new CommentListActivity[1];
		// While the backend is down the first load fails, and the list shows its empty toast.
		whileBackendIsDown(() -> {
			comments[0] = Robolectric.buildActivity(CommentListActivity.class, new Intent().putExtra("article", news)).setup().get();
			waitFor(() -> "暂无评论".equals(ShadowToast.getTextOfLatestToast()));
		});
		PullToRefreshListView list = (PullToRefreshListView) comments[0].findViewById(R.id.pull_refresh_comment_list);
		// Once the backend is back, a pull up loads the first page, with the three comments newest
		// first.
		pull(scrolled(list, 1), 0, -1);
		assertEquals("第3条", text(loaded(list, 3).getView(0, null, list.getRefreshableView()), R.id.comment_content));
	}
}
