// Stand-in for the customised Android-PullToRefresh fork (com.handmark.pulltorefresh.library): wraps the refreshable view, calls the refresh listener, shows the app's loading layouts.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.BaseILoadingLayout;

/**
 * 纵向排列：头部加载布局、可刷新的 View、底部加载布局。
 * 加载布局平时隐藏，刷新时显示；onRefreshComplete 后复原并隐藏。
 * 下拉/上拉：在顶部向下拖动、在底部向上拖动，或列表/ScrollView 滚动到底部时触发。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private BaseILoadingLayout mHeaderLayout;
    private BaseILoadingLayout mFooterLayout;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private final int mPullDistance;
    private float mDownY;
    private boolean mDownAtStart;
    private boolean mDownAtEnd;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 布局属性同时交给了里面的 View，外层不再留内边距
        setPadding(0, 0, 0, 0);
        mPullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(View.NO_ID);
        mRefreshableView.setVisibility(View.VISIBLE);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 已在顶部，可以下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 已在底部，可以上拉 */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** 布局文件中写在里面的子 View 放进可刷新的 View（如 ScrollView 的内容） */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** 按加载布局自己的 Mode 放到头部（PULL_FROM_START）或底部（其他） */
    public void updateUIForMode(BaseILoadingLayout loadingLayout) {
        if (loadingLayout.getMode() == Mode.PULL_FROM_START) {
            mHeaderLayout = replaceLoadingLayout(mHeaderLayout, loadingLayout, 0);
        } else {
            mFooterLayout = replaceLoadingLayout(mFooterLayout, loadingLayout, -1);
        }
    }

    public void updateUIForMode(BaseILoadingLayout headerLayout, BaseILoadingLayout footerLayout) {
        mHeaderLayout = replaceLoadingLayout(mHeaderLayout, headerLayout, 0);
        mFooterLayout = replaceLoadingLayout(mFooterLayout, footerLayout, -1);
    }

    private BaseILoadingLayout replaceLoadingLayout(BaseILoadingLayout old, BaseILoadingLayout layout, int index) {
        if (old != null) {
            removeView(old);
        }
        if (layout != null) {
            layout.setVisibility(View.GONE);
            super.addView(layout, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }

    /** 刷新结束：加载布局复原并隐藏 */
    public void onRefreshComplete() {
        // Hides the loading layouts at once, while the library scrolls a pulled header or footer
        // back with an animation.
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        hideLoadingLayout(mHeaderLayout);
        hideLoadingLayout(mFooterLayout);
    }

    private void hideLoadingLayout(BaseILoadingLayout layout) {
        if (layout != null) {
            layout.reset();
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * 触发一次刷新（fromStart 为下拉，否则上拉）；当前 Mode 不允许或正在刷新时不做事。
     */
    void onPulled(boolean fromStart) {
        if (mRefreshing) {
            return;
        }
        boolean allowed = fromStart
                ? (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH)
                : (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH);
        if (!allowed) {
            return;
        }
        mRefreshing = true;
        BaseILoadingLayout layout = fromStart ? mHeaderLayout : mFooterLayout;
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
            layout.refreshing();
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** 只观察手势，不拦截：在顶部向下拖、在底部向上拖超过一段距离即触发 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the finger-down and finger-up positions count here, with a threshold of four touch
        // slops, and nothing moves during the drag; the library intercepts the drag, slides the
        // loading layout with the finger and refreshes on release past its size.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDownAtStart = isReadyForPullStart();
            mDownAtEnd = isReadyForPullEnd();
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - mDownY;
            if (dy > mPullDistance && mDownAtStart && isReadyForPullStart()) {
                onPulled(true);
            } else if (-dy > mPullDistance && mDownAtEnd && isReadyForPullEnd()) {
                onPulled(false);
            }
        }
        return handled;
    }

    /**
     * 列表的滚动监听：滚动到底部时上拉刷新；应用自己设的监听照常转发。
     * 只在可见位置变化时检查，布局刷新（如隐藏底部加载布局）不会再次触发。
     */
    static class ListEndScrollListener implements AbsListView.OnScrollListener {
        private final PullToRefreshBase<?> owner;
        AbsListView.OnScrollListener appListener;
        private int lastFirst = -1;
        private int lastTop;

        ListEndScrollListener(PullToRefreshBase<?> owner) {
            this.owner = owner;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (appListener != null) {
                appListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (appListener != null) {
                appListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            int top = view.getChildCount() > 0 ? view.getChildAt(0).getTop() : 0;
            boolean moved = firstVisibleItem != lastFirst || top != lastTop;
            lastFirst = firstVisibleItem;
            lastTop = top;
            if (moved && totalItemCount > 0 && !view.canScrollList(1) && view.canScrollList(-1)) {
                owner.onPulled(false);
            }
        }
    }
}
