package com.zq.qk.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zq.qk.base.BasePage;

import java.util.ArrayList;

/**
 * Hands the already built page views to the pager. Each position maps to a fixed BasePage, so
 * the order of pages sets the tab order.
 * (CategoryFragment、MessageActivity 共用)
 */
public class PageAdapter extends PagerAdapter{
	private ArrayList<BasePage> pages;
	public PageAdapter(Context context,ArrayList<BasePage> pages){
		this.pages = pages;
	}
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	/**
	 * Adds the page's prebuilt view and returns that same view as the key. A view that already has
	 * a parent makes addView throw.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position).getContentView(), 0);
		return pages.get(position).getContentView();
	}
	@Override
	public int getCount() {
		// pages is held by reference, so any change to it needs notifyDataSetChanged.
		return pages.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so identity comparison is enough.
		return object == view;
	}
}
