/*
 * Pull-to-refresh wrapper around a horizontal ViewPager. A pull from the start is allowed only on
 * the first page, and a pull from the end only on the last page.
 */
package com.fentafen.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.fentafen.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 可左右拉动的 ViewPager：在第一页向右拉、在最后一页向左拉时触发刷新
 */
public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {

	public PullToRefreshViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.HORIZONTAL;
	}

	@Override
	protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
		ViewPager viewPager = new ViewPager(context, attrs);
		// A fixed id lets the pager save and restore its own state, such as the current page.
		viewPager.setId(R.id.viewpager);
		return viewPager;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getCurrentItem() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ViewPager viewPager = getRefreshableView();
		PagerAdapter adapter = viewPager.getAdapter();
		// With no adapter, pulling from the end is refused. With an empty adapter, count 0 gives
		// -1, which the current item 0 never equals, so it is refused too.
		return adapter != null && viewPager.getCurrentItem() == adapter.getCount() - 1;
	}
}
