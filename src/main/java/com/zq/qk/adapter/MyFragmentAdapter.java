/*
 * Serves a fixed list of Fragments as ViewPager pages, in list order.
 */
package com.zq.qk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 以给定的 Fragment 列表为页面的适配器, 列表顺序即页面顺序; 页面建好后一直保留
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Hands back the existing instance, so each list entry is one page.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list means zero pages, not a crash.
		return fragments == null ? 0 : fragments.size();
	}
}
