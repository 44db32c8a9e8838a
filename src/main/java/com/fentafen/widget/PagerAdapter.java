package com.fentafen.widget;

/**
 * VerticalViewPager 的适配器，即 support-v4 的 PagerAdapter
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
