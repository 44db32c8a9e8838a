/*
 * Robolectric tests that open an article screen against the test backend and drive its channel
 * buttons and its pull-to-refresh pager. Each test opens an article by id, magazine and type, then
 * waits for the channel RadioGroup to fill. It then checks the pager's adapter: a new adapter
 * instance shows that a channel's articles replaced the pages, and the same instance shows a
 * refused or empty switch. The open helper must run before the other helpers, since they read the
 * fields it sets.
 */
package com.fentafen;

import static com.fentafen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fentafen.activity.ArticleFragmentActivity;
import com.fentafen.widget.PullToRefreshViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** An article, its channel buttons, and pulling to the neighbouring channels. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

	private ArticleFragmentActivity article;
	private RadioGroup channels;

	/**
	 * Runs before each test so that every request the article screen makes has a backend to answer
	 * it.
	 */
	@Before
	public void startBackend() {
		backend();
	}

	private void open(String id, String magazine, int type) {
		article = openArticle(id, magazine, type);
		channels = (RadioGroup) article.findViewById(R.id.rg_type_content);
		// Channel buttons are added only after the channel list arrives, so later lookups by child
		// index would fail without this wait.
		waitFor(() -> channels.getChildCount() > 0);
	}

	private PullToRefreshViewPager puller() {
		return (PullToRefreshViewPager) article.findViewById(R.id.pull_refresh_viewpager);
	}

	private ViewPager pages() {
		return puller().getRefreshableView();
	}

	private String checked() {
		// Reads the label of the button the group reports as checked; with none checked the lookup
		// finds no view and the cast result is null.
		return ((RadioButton) channels.findViewById(channels.getCheckedRadioButtonId())).getText().toString();
	}

	/** The title on the page now shown. */
	private String title() {
		// The adapter keeps its fragments in a private field, so the list is read by reflection;
		// the fragment at the pager's current index is the page shown.
		List<Fragment> fragments = ReflectionHelpers.getField(pages().getAdapter(), "mFragments");
		return text(fragments.get(pages().getCurrentItem()).getView(), R.id.txt_art_title);
	}

	/** Waits for the channel's articles to replace the pages shown. */
	private void awaitNewPages(PagerAdapter before) {
		// Compares identity, not content: a channel switch installs a new adapter instance, so the
		// wait ends at the swap.
		waitFor(() -> pages().getAdapter() != before);
	}

	@Test
	public void showsTheArticleAndMovesBetweenChannels() {
		open("121", "1", 0);
		assertEquals("一碗热汤面", title());
		assertEquals("生活月刊 2026年第1期", text(article, R.id.txt_art_from));
		assertEquals("2026-01-05", text(article, R.id.txt_art_date));
		assertEquals("张伟", text(article, R.id.txt_art_ath));
		assertEquals("1/2", text(article, R.id.txt_index) + text(article, R.id.txt_count));
		WebView content = (WebView) article.findViewById(R.id.art_content);
		// The body is loaded into the WebView as data, so the shadow's last loaded data is
		// searched for the article's paragraph.
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("<body><p>一碗热汤面</p>"));
		assertEquals(3, channels.getChildCount());
		assertEquals("the article's channel is checked", "生活", checked());

		// Keeps the starting adapter so the wait below can tell when the channel's two pages
		// replace it.
		PagerAdapter single = pages().getAdapter();
		channels.getChildAt(2).performClick();
		awaitNewPages(single);
		assertEquals(2, pages().getAdapter().getCount());
		assertEquals("老街的书店", title());
		assertEquals("文化", checked());

		PagerAdapter culture = pages().getAdapter();
		pull(puller(), 1, 0);
		awaitNewPages(culture);
		assertEquals("pulling at the first page goes to the previous channel", "生活", checked());
		assertEquals("一碗热汤面", title());

		PagerAdapter life = pages().getAdapter();
		// Moving to page 1 and then advancing the main looper by a second lets the page change
		// settle, so the pull below happens at the last of the two pages.
		pages().setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// This pull uses the opposite sign from the earlier one, which turns a pull at the last
		// page into a move to the next channel.
		pull(puller(), -1, 0);
		awaitNewPages(life);
		assertEquals("pulling at the last page goes to the next channel", "文化", checked());
	}

	@Test
	public void typeOneRefusesChannelLists() {
		open("211", "2", 1);
		assertEquals("卷首语", checked());
		// Type 1 opens with pulling turned off, so neighbouring channels can be reached only
		// through the buttons, and those refuse here.
		assertEquals(PullToRefreshBase.Mode.DISABLED, puller().getMode());
		PagerAdapter preface = pages().getAdapter();
		channels.getChildAt(1).performClick();
		assertEquals("您还未购买该杂志,暂无无法查看相关内容", ShadowToast.getTextOfLatestToast());
		// No wait is needed: straight after the click the toast is shown and the same adapter is
		// still in place.
		assertSame(preface, pages().getAdapter());
	}

	@Test
	public void anEmptyChannelKeepsThePagesShown() {
		open("331", "3", 0);
		PagerAdapter shown = pages().getAdapter();
		channels.getChildAt(3).performClick();
		// The toast is the only sign that the empty channel's request finished, so the test waits
		// for it before checking the pages kept.
		waitFor(() -> "没有获取到相关信息".equals(ShadowToast.getTextOfLatestToast()));
		assertSame(shown, pages().getAdapter());
		assertEquals("小微企业的春天", title());
	}
}
