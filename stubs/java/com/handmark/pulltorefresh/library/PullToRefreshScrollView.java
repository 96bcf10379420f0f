// Stand-in for the customised Android-PullToRefresh fork (com.handmark.pulltorefresh.library): pull-to-refresh around a ScrollView that reports its scrolling.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // This is always a MyScrollView, unlike the library, which builds an
        // InternalScrollViewSDK9 on newer Android, so casting getRefreshableView() to
        // InternalScrollViewSDK9 throws here.
        MyScrollView scrollView = new MyScrollView(context, attrs);
        scrollView.owner = this;
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }

    /** 滚动回调 */
    public interface ScrollViewListener {
        int[] onScrollChanged2(int l, int t, int oldl, int oldt);
    }

    /** 可刷新的 ScrollView：转发滚动，向下滚到底部时上拉刷新 */
    public static class MyScrollView extends ScrollView {
        private ScrollViewListener scvListener;
        private PullToRefreshScrollView owner;

        public MyScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setScvListener(ScrollViewListener scvListener) {
            this.scvListener = scvListener;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (scvListener != null) {
                scvListener.onScrollChanged2(l, t, oldl, oldt);
            }
            if (owner != null && t > oldt && !canScrollVertically(1)) {
                owner.onPulled(false);
            }
        }
    }

    /** 应用按类型转换时用到；刷新用的是 MyScrollView */
    public static class InternalScrollViewSDK9 extends MyScrollView {
        public InternalScrollViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
