/*
 * Builds a vertical BasePullRefreshView for the given mode, pull-from-end by default, then hides
 * each child the superclass created; INVISIBLE keeps their space, so the layout keeps its height
 * but shows nothing.
 */
package com.zq.qk.mycustomview.pullrefresh;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Description 空白的拉动刷新布局：占着 BasePullRefreshView 的高度，但不显示图标和文字
 */
public class BasePullRefreshEmptyView extends BasePullRefreshView {

    /**
     * 底部（上拉）用
     */
    public BasePullRefreshEmptyView(Context context) {
        this(context, PullToRefreshBase.Mode.PULL_FROM_END);
    }

    public BasePullRefreshEmptyView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode, PullToRefreshBase.Orientation.VERTICAL, null);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(INVISIBLE);
        }
    }
}
