// Stand-in for the customised Android-PullToRefresh fork (com.handmark.pulltorefresh.library): pull-to-refresh around a ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new InternalListView(context, attrs, new ListEndScrollListener(this));
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollList(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollList(1);
    }

    /** 应用设的 OnScrollListener 由刷新用的监听转发 */
    private static class InternalListView extends ListView {
        private final ListEndScrollListener endListener;

        InternalListView(Context context, AttributeSet attrs, ListEndScrollListener endListener) {
            super(context, attrs);
            this.endListener = endListener;
            super.setOnScrollListener(endListener);
        }

        @Override
        public void setOnScrollListener(OnScrollListener l) {
            if (endListener == null) {
                super.setOnScrollListener(l);
            } else {
                endListener.appListener = l;
            }
        }
    }
}
