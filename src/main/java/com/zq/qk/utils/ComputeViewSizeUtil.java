/*
 * Sets a ListView or GridView to the full height of its items so every row shows inside a
 * scrolling parent. Each method asks the adapter for new item views and measures them with
 * unlimited height. It then writes the total, plus spacing and padding, into the view's existing
 * layout params. Without an adapter the view is left unchanged.
 */
package com.zq.qk.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 计算并设置 ListView/GridView 的高度, 使其在 ScrollView 中完整显示所有条目
 */
public class ComputeViewSizeUtil {

	/**
	 * 按所有条目的高度和分割线设置 ListView 的高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		// Before layout the width is 0, so UNSPECIFIED lets items take their natural width; after
		// layout, AT_MOST stops wrapping text from being measured wider than the list.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between items, so n items add n-1 divider heights; Math.max keeps an
		// empty adapter from subtracting one.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
	}

	/**
	 * 按行设置 GridView 的高度: 每行取该行第一个条目的高度
	 * @param verticalSpacing 行间距 (px)
	 */
	public static void setGridViewHeightBasedOnChildren(GridView gridView, int verticalSpacing) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		int numColumns = Math.max(1, gridView.getNumColumns());
		int count = adapter.getCount();
		// Ceiling division, e.g. 7 items in 3 columns gives (7 + 2) / 3 = 3 rows.
		int rows = (count + numColumns - 1) / numColumns;
		// Each column gets an equal share of the grid's whole width; before layout the width is 0
		// and items are measured unconstrained.
		int columnWidth = gridView.getWidth() > 0 ? gridView.getWidth() / numColumns : 0;
		int widthSpec = View.MeasureSpec.makeMeasureSpec(columnWidth,
				columnWidth > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		for (int row = 0; row < rows; row++) {
			View item = adapter.getView(row * numColumns, null, gridView);
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight + verticalSpacing * Math.max(0, rows - 1)
				+ gridView.getPaddingTop() + gridView.getPaddingBottom();
		gridView.setLayoutParams(params);
	}

}
