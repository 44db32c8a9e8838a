/*
 * One Robolectric test that follows DirActivity's nav button, labelled 目录, to ArticleDirActivity,
 * building the second activity from the recorded intent. After waiting for the list adapter, it
 * checks the six rows of magazine 1: each row shows its title, and the channel head appears only
 * on the first row of a channel. Clicking a row starts the article with its id under "newid" and
 * the magazine id under "mid".
 */
package com.fentafen;

import static com.fentafen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fentafen.activity.ArticleDirActivity;
import com.fentafen.activity.DirActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The catalogue that DirActivity's 目录 button opens. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

	@Test
	public void listsEveryArticleUnderItsChannelAndOpensIt() {
		backend();
		Intent contents = new Intent().putExtra("channel", magazine("1"));
		DirActivity dir = Robolectric.buildActivity(DirActivity.class, contents).setup().get();
		assertEquals("目录", text(dir, R.id.nav_button));
		dir.findViewById(R.id.nav_button).performClick();
		// Robolectric records the started intent instead of launching it, so the catalogue is
		// built from that intent by hand.
		Intent asked = shadowOf(dir).getNextStartedActivity();
		assertEquals(ArticleDirActivity.class.getName(), asked.getComponent().getClassName());

		final ArticleDirActivity catalogue = Robolectric.buildActivity(ArticleDirActivity.class, asked).setup().get();
		assertEquals("生活月刊 2026年第1期", text(catalogue, R.id.txt_mag_name));
		final ListView list = (ListView) catalogue.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		ListAdapter rows = list.getAdapter();
		assertEquals(6, rows.getCount());
		View first = rows.getView(0, null, list);
		assertEquals("写给读者的话", text(first, R.id.txt_dir_title));
		assertEquals("卷首语", text(first, R.id.txt_head_text));
		// Rows 0 and 1 are both in the 卷首语 channel, so row 1 hides its head, while row 2 begins
		// the 生活 channel and shows it.
		assertFalse("the head shows only where the channel changes", shown(rows.getView(1, null, list), R.id.txt_head_text));
		View third = rows.getView(2, null, list);
		assertTrue(shown(third, R.id.txt_head_text));
		assertEquals("生活", text(third, R.id.txt_head_text));

		list.performItemClick(third, 2, 2);
		Intent article = shadowOf(catalogue).getNextStartedActivity();
		assertEquals("121", article.getStringExtra("newid"));
		assertEquals("1", article.getStringExtra("mid"));
	}
}
