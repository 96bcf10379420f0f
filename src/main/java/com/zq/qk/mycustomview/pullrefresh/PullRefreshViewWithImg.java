/*
 * Builds an alternative pull-to-refresh loading layout for PullToRefreshBase with an extra image
 * view and a bottom box. The constructor inflates one layout, sets the idle label by mode and
 * builds a slower endless rotation. The state methods swap the label from four string ids and
 * start or stop the icon's spin, as in the plain header. Both getRefreshSize and
 * getRefreshScaleDistance report the measured height of ll_bottom. getContentSize reports
 * ll_content's width for horizontal scrolling and its height otherwise.
 */
package com.zq.qk.mycustomview.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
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
import com.zq.qk.imageloader.ImageUtils;

public class PullRefreshViewWithImg extends BaseILoadingLayout{
    private static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    /**
     * One 720 degree cycle takes 1200 ms, which is 600 degrees per second, half the speed of the
     * plain header.
     */
    private static final int ROTATION_ANIMATION_DURATION = 1200;
    private String TAG = PullRefreshViewWithImg.class.getSimpleName();
    private LinearLayout ll_content;
    private LinearLayout ll_bottom;
    private TextView tv_refresh_state;
    private ImageView iv_refresh;
    private int pull_down_refresh_str_id = R.string.pull_down_refresh_str;//下拉刷新
    private int pull_up_refresh_str_id = R.string.pull_up_refresh_str;//上拉刷新
    private int refreshing_str_id = R.string.refreshing_str;//刷新中
    private int release_refresh_str_id = R.string.release_refresh_str;//释放刷新
    private final Animation mRotateAnimation;
    private Context context;
    /**
     * Holds the height that ImageUtils reports for the pull_show_img drawable, read once in the
     * constructor.
     */
    private int refreshSize;
    private ImageView iv_src;

    public PullRefreshViewWithImg(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        this.context=context;
        refreshSize=ImageUtils.getBitmapPropertyById(this.context,R.drawable.pull_show_img).outHeight;

        switch (scrollDirection){
            //纵向滚动
            case VERTICAL:
                // Every scroll direction inflates this same layout, so the views below are set.
                LayoutInflater.from(context).inflate(R.layout.view_pull_refresh_from_start, this);
                break;
            default:
                LayoutInflater.from(context).inflate(R.layout.view_pull_refresh_from_start, this);
                break;
        }
        // These casts require the layout's ids to have exactly these view types; a mismatch throws
        // ClassCastException during construction.
        ll_content=(LinearLayout)findViewById(R.id.ll_content);
        tv_refresh_state=(TextView)findViewById(R.id.tv_refresh_state);
        iv_refresh=(ImageView)findViewById(R.id.iv_refresh);
        iv_src=(ImageView)findViewById(R.id.iv_src);
        ll_bottom=(LinearLayout)findViewById(R.id.ll_bottom);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)ll_content.getLayoutParams();
        // Mode here only picks the idle label; no gravity is applied to the content box. Any mode
        // other than PULL_FROM_START shows the pull-up text.
        switch (mMode) {
            //从头部拉到底部
            case PULL_FROM_START:
                tv_refresh_state.setText(pull_down_refresh_str_id);
                break;
            //从底部拉到头部
            case PULL_FROM_END:
            default:
                tv_refresh_state.setText(pull_up_refresh_str_id);
                break;
        }
        // 刷新图标的旋转动画
        mRotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        // The spin repeats from the start until clearAnimation is called in setPullToRefresh.
        mRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public int getRefreshScaleDistance() {
        // This equals getRefreshSize. Both are 0 until ll_bottom has been laid out.
        return ll_bottom.getHeight();
    }

    @Override
    public void setTextTypeface(Typeface tf) {

    }

    @Override
    public final void setHeight(int height) {
        // getLayoutParams is null before the view is added to a parent, so this must run after
        // attachment or it throws NullPointerException.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        // Changing the params in place does not trigger layout on its own, so this request is
        // needed for the new size to show.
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
        int dstSize;
        // Horizontal scrolling measures the content box's width; vertical and any other direction
        // measure its height.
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
        // This shares setPullToRefresh with reset, so returning to idle and pulling again both
        // restore the same label.
        setPullToRefresh();
        Log.i(TAG, "pullToRefresh()");
    }

    private void setPullToRefresh() {
        switch (mMode) {
            case PULL_FROM_START:
                // A later setter call on the pull-down id is picked up here, not in the
                // constructor.
                tv_refresh_state.setText(pull_down_refresh_str_id);
                break;
            case PULL_FROM_END:
            default:
                tv_refresh_state.setText(pull_up_refresh_str_id);
                break;
        }
        // This stops the infinite spin; when the icon is not animating it has no effect.
        iv_refresh.clearAnimation();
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
        // Only the label changes here; the spin begins in refreshing.
        tv_refresh_state.setText(release_refresh_str_id);
        Log.i(TAG, "releaseToRefresh()");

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

    @Override
    public void reset() {
        setPullToRefresh();
    }

    @Override
    public int getRefreshSize(){
        // Uses ll_bottom's laid-out height, so the value is 0 before the first layout pass and
        // follows any later resize of that box.
        return ll_bottom.getHeight();
    }

    /**
     * Read and replace the label ids. Changes appear at the next state change, not in the label
     * already shown.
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
}
