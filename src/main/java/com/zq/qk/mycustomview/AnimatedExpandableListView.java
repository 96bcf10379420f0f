/*
 * ExpandableListView whose animation-named expand and collapse methods just call the plain
 * expandGroup and collapseGroup and return their result. Its nested adapter base makes
 * getChildView and getChildrenCount final and forwards both to abstract real versions. Subclasses
 * therefore supply children only through getRealChildView and getRealChildrenCount.
 */
package com.zq.qk.mycustomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组可带动画展开/收起的 ExpandableListView
 * 适配器须继承 AnimatedExpandableListAdapter, 以 getRealChildView / getRealChildrenCount 提供子项。
 * 这里的展开、收起不做过渡动画, 直接展开或收起分组。
 */
public class AnimatedExpandableListView extends ExpandableListView {

	public AnimatedExpandableListView(Context context) {
		super(context);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 展开分组, 会回调 OnGroupExpandListener
	 */
	public boolean expandGroupWithAnimation(int groupPos) {
		// Returns expandGroup's result, which is whether the group was expanded by this call.
		return expandGroup(groupPos);
	}

	/**
	 * 收起分组, 会回调 OnGroupCollapseListener
	 */
	public boolean collapseGroupWithAnimation(int groupPos) {
		return collapseGroup(groupPos);
	}

	/**
	 * AnimatedExpandableListView 的适配器基类
	 */
	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

		public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent);

		public abstract int getRealChildrenCount(int groupPosition);

		/**
		 * Final so subclasses cannot override the child hooks directly, and every child view comes
		 * from getRealChildView.
		 */
		@Override
		public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		}

		@Override
		public final int getChildrenCount(int groupPosition) {
			return getRealChildrenCount(groupPosition);
		}
	}
}
