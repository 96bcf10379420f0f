/*
 * Static helpers for grid views. One pads a header-and-footer grid with a single filler footer
 * inflated from a layout. The other moves a grid to a given item position.
 */
package com.zq.qk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.zq.qk.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/**
 * 更新UI
 */
public class PullRefreshUtils {

	/**
	 * 为GridView-and-Header-and-Footer 添加Item 补充不够的高度
	 */
	public static void addEmptyView(GridViewWithHeaderAndFooter grid_view,
									Context context) {
		// Only an Activity supplies the inflater used here, so any other context leaves the grid
		// unchanged.
		if (context instanceof Activity) {
			// Checking the count stops repeated calls from stacking filler footers; if any footer
			// is already present, the filler is not added.
			if (grid_view.getFooterViewCount() == 0) {
				View foot_view = null;
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				foot_view = inflater.inflate(
						R.layout.view_gridorlist_height_empty, null);
				grid_view.addFooterView(foot_view);
			}
		}
	}

	/**
	 * Listview 列表项 设置位置
	 *
	 * @param grid_view
	 */
	public static void setListViewPos(GridView grid_view, int pos) {
		// From FROYO on, the grid scrolls smoothly until the item sits at the top with zero
		// offset; earlier releases jump there with setSelection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			grid_view.smoothScrollToPositionFromTop(pos, 0);
		} else {
			grid_view.setSelection(pos);
		}
	}
}
