/*
 * Robolectric tests of the article's tool bar, each opening an article of magazine 1 as type 0.
 * The size buttons change the title's text size and the WebView's text zoom together, within a
 * fixed range, and disable themselves at its ends. The night-mode checkbox repaints the background
 * and title and calls a JavaScript function in the page. Share passes a send intent through a
 * chooser, and favourite saves through the backend, which a test reads back with APIClient and
 * DataParser. Only favourites need a login; a guest is sent to LoginActivity.
 */
package com.fentafen;

import static com.fentafen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentafen.activity.ArticleFragmentActivity;
import com.fentafen.activity.LoginActivity;
import com.fentafen.api.APIClient;
import com.fentafen.api.ApiContancts;
import com.fentafen.model.Collect;
import com.fentafen.model.User;
import com.fentafen.util.DataParser;
import com.fentafen.widget.PullToRefreshViewPager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The article's tool bar: text size, night mode, share and favourite. */
@RunWith(RobolectricTestRunner.class)
public class ArticleToolsTest {

	private ArticleFragmentActivity article;

	@Before
	public void startBackend() {
		backend();
	}

	private void open(String id) {
		article = openArticle(id, "1", 0);
	}

	private void tap(int id) {
		article.findViewById(id).performClick();
	}

	private WebView content() {
		return (WebView) article.findViewById(R.id.art_content);
	}

	private float titleSize() {
		return ((TextView) article.findViewById(R.id.txt_art_title)).getTextSize();
	}

	@Test
	public void toolsChangeSizeAndModeShareAndSave() {
		// Logs in first because saving a favourite needs a user; the user id is used again to read
		// the saved list back.
		User user = login("toolsUser");
		open("131");
		assertEquals("the title starts at the tools' size", 15f, titleSize(), 0.01f);

		tap(R.id.iv_function_add_size);
		// One step up from the starting size gives zoom 130 with an 18 title, which the next test
		// shows is the top step.
		assertEquals(130, content().getSettings().getTextZoom());
		assertEquals(18f, titleSize(), 0.01f);

		((CheckBox) article.findViewById(R.id.iv_function_state)).setChecked(true);
		assertEquals(Color.BLACK, ((ColorDrawable) article.findViewById(R.id.atc_bg).getBackground()).getColor());
		// Night mode reaches the page by loading a javascript: URL, so the last loaded URL names
		// the script function that was called.
		assertEquals("javascript:load_night()", shadowOf(content()).getLastLoadedUrl());
		assertEquals(Color.WHITE, ((TextView) article.findViewById(R.id.txt_art_title)).getCurrentTextColor());
		((CheckBox) article.findViewById(R.id.iv_function_state)).setChecked(false);
		assertEquals(Color.WHITE, ((ColorDrawable) article.findViewById(R.id.atc_bg).getBackground()).getColor());
		assertEquals("javascript:load_day()", shadowOf(content()).getLastLoadedUrl());

		tap(R.id.iv_function_share);
		// Robolectric records started activities instead of launching them; the share chooser
		// carries the real send intent in EXTRA_INTENT.
		Intent chooser = shadowOf(article).getNextStartedActivity();
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("《老街的书店》  :", sent.getStringExtra(Intent.EXTRA_SUBJECT));

		tap(R.id.iv_function_collect);
		waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Reads the user's first page of ten favourites straight from the backend, so the save
		// itself is checked and not just the toast.
		List<Collect> saved = DataParser.parserCollect(new APIClient(RuntimeEnvironment.getApplication())
				.GetCollectList(10, 1, user.getUserid()).getBytes());
		assertEquals("131", saved.get(0).getNewsid());
	}

	@Test
	public void textSizeStaysWithin12And18() {
		open("131");
		// Two taps from 15: the first reaches 18, and the second is refused with a toast and
		// disables the button, leaving 18 and zoom 130.
		tap(R.id.iv_function_add_size);
		tap(R.id.iv_function_add_size);
		assertEquals("已经最大了", ShadowToast.getTextOfLatestToast());
		assertEquals(18f, titleSize(), 0.01f);
		assertEquals(130, content().getSettings().getTextZoom());
		assertFalse(article.findViewById(R.id.iv_function_add_size).isEnabled());

		// One step down enables the add button again; steps go 18 to 15 to 12, and a third step
		// down is refused, leaving 12 with zoom 70 and the minus button disabled.
		tap(R.id.iv_function_minus_size);
		assertTrue(article.findViewById(R.id.iv_function_add_size).isEnabled());
		tap(R.id.iv_function_minus_size);
		assertEquals(12f, titleSize(), 0.01f);
		tap(R.id.iv_function_minus_size);
		assertEquals("已经最小了", ShadowToast.getTextOfLatestToast());
		assertEquals(12f, titleSize(), 0.01f);
		assertEquals(70, content().getSettings().getTextZoom());
		assertFalse(article.findViewById(R.id.iv_function_minus_size).isEnabled());
	}

	@Test
	public void shareCutsTheTextToFiftyCharacters() {
		open("131");
		tap(R.id.iv_function_share);
		Intent sent = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The expected text is the share_cotent resource, then the title, then the description,
		// cut to its first 50 characters; "······ " and a link made of API_HOST and the article id
		// follow, so a 60-character text would lose its last 10.
		String whole = article.getString(R.string.share_cotent) + "《老街的书店》  :"
				+ "老街的书店：生活月刊 2026年第1期「文化」栏目的第1篇文章，讲述身边的故事与思考。";
		String link = ApiContancts.API_HOST + "share/131";
		assertEquals(whole.substring(0, 50) + "······ " + link, sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void favouriteNeedsALoginAndIsSavedOnce() {
		open("132");
		// As a guest the tap shows a toast and starts LoginActivity instead of saving.
		tap(R.id.iv_function_collect);
		assertEquals("您还未登录客户端！", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(article).getNextStartedActivity().getComponent().getClassName());

		login("savesOnce");
		tap(R.id.iv_function_collect);
		waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
		// A second tap on an article already saved is refused with a toast, which is checked
		// straight away without a wait.
		tap(R.id.iv_function_collect);
		assertEquals("该文章您已收藏过了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sizeChangesThePageShownOnly() {
		open("121");
		ViewPager pages = ((PullToRefreshViewPager) article.findViewById(R.id.pull_refresh_viewpager)).getRefreshableView();
		RadioGroup channels = (RadioGroup) article.findViewById(R.id.rg_type_content);
		waitFor(() -> channels.getChildCount() > 0);
		PagerAdapter single = pages.getAdapter();
		// Switching to the third channel gives a pager of two articles, with the first one shown.
		channels.getChildAt(2).performClick();
		waitFor(() -> pages.getAdapter() != single);
		tap(R.id.iv_function_add_size);
		// Both fragments exist, yet only the page shown takes the new size: 18 on page 0, while
		// page 1 keeps 15.
		List<Fragment> shown = ReflectionHelpers.getField(pages.getAdapter(), "mFragments");
		TextView first = (TextView) shown.get(0).getView().findViewById(R.id.txt_art_title);
		assertEquals("老街的书店", first.getText().toString());
		assertEquals(18f, first.getTextSize(), 0.01f);
		assertEquals(15f, ((TextView) shown.get(1).getView().findViewById(R.id.txt_art_title)).getTextSize(), 0.01f);
	}
}
