// Stand-in for the customised Android-PullToRefresh fork (com.handmark.pulltorefresh.library): pull-to-refresh around a GridViewWithHeaderAndFooter.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class PullToRefreshGridView extends PullToRefreshBase<GridViewWithHeaderAndFooter> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
        return new InternalGridView(context, attrs, new ListEndScrollListener(this));
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollList(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollList(1);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** 应用设的 OnScrollListener 由刷新用的监听转发 */
    private static class InternalGridView extends GridViewWithHeaderAndFooter {
        private final ListEndScrollListener endListener;

        InternalGridView(Context context, AttributeSet attrs, ListEndScrollListener endListener) {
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
