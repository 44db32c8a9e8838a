/*
 * Pager adapter over fragments built beforehand. Page i returns fragments[i] and takes its title
 * from the name of channels[i].
 */
package com.fentafen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fentafen.fragment.NewContentFragment;
import com.fentafen.model.ChannelItem;

import java.util.ArrayList;

/**
 * 栏目分页：每个栏目一页 NewContentFragment，页标题（TabPageIndicator 显示）为栏目名
 */
public class NewContentAdapter extends FragmentPagerAdapter {

	private ArrayList<ChannelItem> channels;
	private ArrayList<NewContentFragment> fragments;

	public NewContentAdapter(FragmentManager fm, ArrayList<ChannelItem> channels,
			ArrayList<NewContentFragment> fragments) {
		super(fm);
		this.channels = channels;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// The count follows fragments, so channels needs at least as many entries, in the same
		// order.
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Called by the tab indicator for each page's label.
		return channels.get(position).getChannelName();
	}
}
