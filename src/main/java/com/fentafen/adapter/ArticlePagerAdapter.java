/*
 * Pager adapter that builds a fresh ArticleFragment for each position and hands it the article at
 * that index.
 */
package com.fentafen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fentafen.fragment.ArticleFragment;
import com.fentafen.model.News;

import java.util.List;

/**
 * 文章分页：每篇文章一页 ArticleFragment
 */
public class ArticlePagerAdapter extends FragmentStatePagerAdapter {

	private List<News> list;

	public ArticlePagerAdapter(FragmentManager fm, List<News> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentStatePagerAdapter can destroy pages that are out of view, so a new fragment is
		// made on each call rather than kept.
		ArticleFragment fragment = new ArticleFragment();
		fragment.setArticle(list.get(position));
		return fragment;
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
