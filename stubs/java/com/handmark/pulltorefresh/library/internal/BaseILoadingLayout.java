// Stand-in for the customised Android-PullToRefresh fork (com.handmark.pulltorefresh.library.internal): base of the app's loading layouts.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 头部/底部加载布局的基类；PullToRefreshBase 刷新时调 refreshing()，刷新结束调 reset()。
 */
public abstract class BaseILoadingLayout extends FrameLayout {

    protected final PullToRefreshBase.Mode mMode;
    protected final PullToRefreshBase.Orientation mScrollDirection;

    public BaseILoadingLayout(Context context, PullToRefreshBase.Mode mode,
                              PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;
    }

    public PullToRefreshBase.Mode getMode() {
        return mMode;
    }

    public abstract void setTextTypeface(Typeface tf);

    public abstract void setHeight(int height);

    public abstract void setWidth(int width);

    public abstract int getContentSize();

    public abstract void onPull(float scaleOfLayout);

    public abstract void pullToRefresh();

    public abstract void refreshing();

    public abstract void releaseToRefresh();

    public abstract void reset();

    public abstract void showInvisibleViews();

    public abstract void hideAllViews();

    public abstract void setLastUpdatedLabel(CharSequence label);

    public abstract void setLoadingDrawable(Drawable drawable);

    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);

    public abstract int getRefreshSize();

    public int getRefreshScaleDistance() {
        return getContentSize();
    }
}
