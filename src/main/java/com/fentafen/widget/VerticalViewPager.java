/*
 * ViewPager laid out and driven vertically. The coordinates of each touch event are swapped and
 * rescaled so a vertical drag reads as a horizontal one. A page transformer moves each page by its
 * height instead of its width.
 */
package com.fentafen.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的 ViewPager：页面竖向排列，竖向的滑动当作横向交给 ViewPager
 */
public class VerticalViewPager extends ViewPager {

	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageTransformer(true, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// Cancels the horizontal slide and moves the page by its height instead.
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(page.getHeight() * position);
			}
		});
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		// Maps y over height to x over width and back. In a 400 by 800 view, a touch at (100, 400)
		// becomes (200, 200), and a second swap restores (100, 400).
		ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// Swaps back, because the same event object is also passed on to the children, which need
		// the original coordinates.
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}
}
