/*
 * Builds a pull-to-refresh header or footer for the PullToRefreshBase library. The constructor
 * inflates one layout, pins its content box to the bottom or top according to mMode, and builds an
 * endless rotation animation for the refresh icon. The state methods pullToRefresh,
 * releaseToRefresh, refreshing and reset swap the label text using four string resource ids, and
 * start or stop the icon's spin. Size queries report the measured size of the content box: its
 * width for horizontal scrolling, otherwise its height.
 */
package com.zq.qk.mycustomview.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.BaseILoadingLayout;
import com.zq.qk.R;

/**
 * Description 拉动刷新的基类，
 */
public class BasePullRefreshView extends BaseILoadingLayout{

    /**
     * A linear interpolator keeps the angular speed constant, so the repeated cycles join without
     * slowing down at each restart.
     */
    private static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    /**
     * One cycle turns 720 degrees in 600 ms, which works out to 1200 degrees per second.
     */
    private static final int ROTATION_ANIMATION_DURATION = 600;
    private String TAG = BasePullRefreshView.class.getSimpleName();
    private LinearLayout ll_content;
    private TextView tv_refresh_state;
    private ImageView iv_refresh;
    /**
     * These fields hold resource ids, not text, and are read each time a label is set. A setter
     * therefore takes effect at the next state change; it does not change the label already shown.
     */
    private int pull_down_refresh_str_id = R.string.pull_down_refresh_str;//下拉刷新
    private int pull_up_refresh_str_id = R.string.pull_up_refresh_str;//上拉刷新
    private int refreshing_str_id = R.string.refreshing_str;//刷新中
    private int release_refresh_str_id = R.string.release_refresh_str;//释放刷新
    private final Animation mRotateAnimation;

    public BasePullRefreshView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        switch (scrollDirection){
            //纵向滚动
            case VERTICAL:
                // Any other direction uses the same layout, so the views below are always found.
                LayoutInflater.from(context).inflate(R.layout.view_base_refresh_header_vertical, this);
                break;
            default:
                LayoutInflater.from(context).inflate(R.layout.view_base_refresh_header_vertical, this);
                break;
        }
        // The casts require these ids to be a LinearLayout, a TextView and an ImageView in the
        // inflated layout; any other type throws ClassCastException here.
        ll_content=(LinearLayout)findViewById(R.id.ll_content);
        tv_refresh_state=(TextView)findViewById(R.id.tv_refresh_state);
        iv_refresh=(ImageView)findViewById(R.id.iv_refresh);

        // The cast holds only while ll_content sits directly in a FrameLayout. Gravity is changed
        // on the existing params object in place, and is picked up by the first layout pass.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)ll_content.getLayoutParams();
        switch (mMode) {
            //从头部拉到底部（只有下拉下图标才会出现）
            case PULL_FROM_START:
                // With BOTTOM gravity the content hugs the edge of the header that appears first
                // as it is pulled down.
                layoutParams.gravity = Gravity.BOTTOM;//下拉的的时候，图标才会显示
                tv_refresh_state.setText(pull_down_refresh_str_id);
                break;
            //从底部拉到头部
            case PULL_FROM_END:
            // Every mode other than PULL_FROM_START lands here, so it gets TOP gravity and the
            // pull-up text.
            default:
                layoutParams.gravity = Gravity.TOP;
                tv_refresh_state.setText(pull_up_refresh_str_id);
                break;
        }
        // 刷新图标的旋转动画
        mRotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        // INFINITE with RESTART loops from 0 degrees until clearAnimation runs in
        // setPullToRefresh.
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void setTextTypeface(Typeface tf) {

    }

    @Override
    public final void setHeight(int height) {
        // getLayoutParams returns null until the view has a parent, so calling this earlier throws
        // NullPointerException.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        // Changing the params object in place does not trigger a re-measure, so requestLayout is
        // required for the new height to show.
        requestLayout();
    }

    @Override
    public final void setWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        requestLayout();
    }

    @Override
    public int getContentSize() {
        // getWidth and getHeight stay 0 until the first layout pass, so early calls return 0.
        int dstSize;
        switch (mScrollDirection) {
            case HORIZONTAL:
                dstSize = ll_content.getWidth();
                break;
            case VERTICAL:
            default:
                dstSize = ll_content.getHeight();
                break;
        }
        return dstSize;
    }

    @Override
    public void onPull(float scaleOfLayout) {

    }

    @Override
    public void pullToRefresh() {
        // pullToRefresh and reset share setPullToRefresh, so both restore the idle label and stop
        // the spin.
        setPullToRefresh();
        Log.i(TAG, "pullToRefresh()");
    }

    private void setPullToRefresh() {
        switch (mMode) {
            case PULL_FROM_START:
                tv_refresh_state.setText(pull_down_refresh_str_id);
                break;
            case PULL_FROM_END:
            default:
                tv_refresh_state.setText(pull_up_refresh_str_id);
                break;
        }
        // This stops the infinite spin started in refreshing; when nothing is running it has no
        // effect.
        iv_refresh.clearAnimation();
    }
    //设置背景色
    public void setBgColor(int color){
        // Only the content box gets this color, not the whole header.
        ll_content.setBackgroundColor(color);
    }

    @Override
    public void refreshing() {
        tv_refresh_state.setText(refreshing_str_id);
        // Starting the same Animation instance again restarts it from 0 degrees.
        iv_refresh.startAnimation(mRotateAnimation);
        Log.i(TAG, "refreshing()");
    }

    @Override
    public void releaseToRefresh() {
        // This changes only the label; the icon stays still until refreshing starts the spin.
        tv_refresh_state.setText(release_refresh_str_id);
        Log.i(TAG, "releaseToRefresh()");

    }

    @Override
    public void reset() {
        setPullToRefresh();
    }



    @Override
    public void showInvisibleViews() {

    }

    @Override
    public void hideAllViews() {

    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {

    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {

    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {

    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {

    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {

    }

    /**
     * Read and replace the four label ids used by the state methods above.
     */
    public int getPull_down_refresh_str_id() {
        return pull_down_refresh_str_id;
    }

    public void setPull_down_refresh_str_id(int pull_down_refresh_str_id) {
        this.pull_down_refresh_str_id = pull_down_refresh_str_id;
    }

    public int getPull_up_refresh_str_id() {
        return pull_up_refresh_str_id;
    }

    public void setPull_up_refresh_str_id(int pull_up_refresh_str_id) {
        this.pull_up_refresh_str_id = pull_up_refresh_str_id;
    }

    public int getRefreshing_str_id() {
        return refreshing_str_id;
    }

    public void setRefreshing_str_id(int refreshing_str_id) {
        this.refreshing_str_id = refreshing_str_id;
    }

    public int getRelease_refresh_str_id() {
        return release_refresh_str_id;
    }

    public void setRelease_refresh_str_id(int release_refresh_str_id) {
        this.release_refresh_str_id = release_refresh_str_id;
    }

    @Override
    public int getRefreshSize(){
        // This header always reports a refresh size of 0.
        return 0;
    }
}
