/*
 * Robolectric tests of DirActivity, which shows a tab per channel of a magazine through a
 * TabPageIndicator, each over a VerticalViewPager of that channel's articles. The tests wait for
 * the tab strip to fill, tap a tab, then wait for that channel's vertical pager to get an adapter
 * before reading its page views. A last test feeds DataParser.parserChannel a small RSS text
 * directly.
 */
package com.fentafen;

import static com.fentafen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentafen.activity.ArticleFragmentActivity;
import com.fentafen.activity.DirActivity;
import com.fentafen.model.Channel;
import com.fentafen.util.DataParser;
import com.fentafen.widget.VerticalViewPager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A magazine's contents, a tab per channel, each a vertical pager of its articles. */
@RunWith(RobolectricTestRunner.class)
public class ContentsTest {

	private DirActivity dir;
	private ViewGroup tabs;

	@Before
	public void startBackend() {
		backend();
	}

	private void open(String magazineId) {
		Intent intent = new Intent().putExtra("channel", magazine(magazineId));
		dir = Robolectric.buildActivity(DirActivity.class, intent).setup().get();
		// The indicator's first child holds one view per tab; the tabs appear only after the
		// channel list arrives, hence the wait.
		tabs = (ViewGroup) ((TabPageIndicator) dir.findViewById(R.id.indicator)).getChildAt(0);
		waitFor(() -> tabs.getChildCount() > 0);
	}

	/** Taps the channel's tab and waits for its articles. */
	private VerticalViewPager channel(int tab) {
		tabs.getChildAt(tab).performClick();
		ViewPager channels = (ViewPager) dir.findViewById(R.id.vp_content);
		// The channel's fragment is taken from the outer pager's adapter by tab index, and its
		// view is searched for the vertical pager.
		View page = ((android.support.v4.app.FragmentPagerAdapter) channels.getAdapter()).getItem(tab).getView();
		final VerticalViewPager articles = (VerticalViewPager) page.findViewById(R.id.viewpage);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return articles.getAdapter() != null;
			}
		});
		return articles;
	}

	/** The page of the vertical pager that shows the article with this title. */
	private static View article(VerticalViewPager pager, String title) {
		// Searches only the pages the pager holds as child views, not every article in its
		// adapter; a title found on none of them fails the test.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (text(pager.getChildAt(i), R.id.txt_art_title).equals(title)) return pager.getChildAt(i);
		}
		throw new AssertionError("no page shows " + title);
	}

	private Intent opened() {
		return shadowOf(dir).getNextStartedActivity();
	}

	@Test
	public void showsATabPerChannelWithItsArticlesAndOpensThem() {
		open("1");
		assertEquals(3, tabs.getChildCount());
		assertEquals("卷首语", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("文化", ((TextView) tabs.getChildAt(2)).getText().toString());

		VerticalViewPager preface = channel(0);
		View root = (View) preface.getParent();
		assertEquals(2, preface.getAdapter().getCount());
		View first = article(preface, "写给读者的话");
		assertEquals("2026-01-05", text(first, R.id.txt_art_date));
		assertTrue(text(first, R.id.web_art_desc).contains("「卷首语」栏目的第1篇文章"));
		// On the first article the bottom bar shows the next article's title.
		assertTrue(shown(root, R.id.layout_bottom));
		assertEquals("本期导读", text(root, R.id.txt_next_title));

		// On the last page the bottom bar hides and the iv_go button appears, and tapping it
		// returns to page 0.
		preface.setCurrentItem(1);
		waitFor(() -> shown(root, R.id.iv_go));
		assertFalse(shown(root, R.id.layout_bottom));
		root.findViewById(R.id.iv_go).performClick();
		assertEquals(0, preface.getCurrentItem());

		// Clicking an article page starts ArticleFragmentActivity with the article id and the
		// magazine id.
		first.performClick();
		Intent article = opened();
		assertEquals(ArticleFragmentActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("111", article.getStringExtra("newid"));
		assertEquals("1", article.getStringExtra("mid"));

		VerticalViewPager life = channel(1);
		article(life, "一碗热汤面").performClick();
		assertEquals("121", opened().getStringExtra("newid"));
	}

	@Test
	public void aChannelDescriptionBeforeTheItemsIsSkipped() {
		// The channel's own description comes before any item, and the parser must not turn it
		// into an article, so one article results that holds only its own description.
		Channel channel = DataParser.parserChannel(("<rss><channel><title>生活</title><description><![CDATA[本栏目]]>"
				+ "</description><item><aid>121</aid><description><![CDATA[一碗]]></description></item></channel></rss>").getBytes());
		assertEquals(1, channel.getNewsList().size());
		assertEquals("一碗", channel.getNewsList().get(0).getDescription());
	}
}
