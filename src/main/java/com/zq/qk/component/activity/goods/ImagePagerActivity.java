/*
 * Full-width image viewer. onCreate sets the layout and window size and injects the annotated
 * views. initData then reads the image URLs, thumbnail URLs, thumbnail rectangles and start index
 * from the launching intent and hands them to ImagePagerAdapter for the PictureViewPager. A
 * TextView indicator shows the 1-based page over the page count and follows page changes. The
 * black backdrop fades in when thumbnail rectangles are supplied, and TransluteReceiver fades it
 * back out when ACTION_SET_BG_TRANSLUTE arrives. A tap on the outer layout finishes the screen,
 * the detail icon finishes it with result code 1, and close() broadcasts the current 1-based
 * position before finishing.
 */
package com.zq.qk.component.activity.goods;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.ImagePagerAdapter;
import com.zq.qk.adapter.ImageViewAdapter;
import com.zq.qk.mycustomview.PictureViewPager;
import com.zq.qk.utils.MLog;

import java.util.ArrayList;

/**
 * 图片浏览
 */
public class ImagePagerActivity extends FragmentActivity {

    /**
     * Bundle key under which onSaveInstanceState stores the pager's current item, so a recreated
     * activity reopens on the same page.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    // 图片的URL集合
    private ArrayList<String> imgList;
    /**
     * Thumbnail URLs and their on-screen rectangles are both passed to the adapter; a non-null
     * rectangle list also selects the fade-in backdrop in initData.
     */
    private ArrayList<String> smallImgList;
    private ArrayList<Rect> smallImageLocationList;
    // 带指示器的ViewPager
    @ViewInject(R.id.picture_pager)
    private PictureViewPager picturePager;
    // ViewPager的当前选中页
    private int curIndex;
    // 图片查看器的指示器
    @ViewInject(R.id.indicator)
    private TextView indicator;

    private ImagePagerAdapter pagerAdapter;

    /**
     * Intent extra keys a caller uses when launching this screen.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_SMALL_IMAGE_URLS = "small_image_urls";
    public static final String EXTRA_SMALL_IMAGE_LOCATIONS = "small_image_locations";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_LIST_INDEX = "image_list_index";
    //是否显示图文展示图标
    public static final String IS_SHOW_DETAIL_ICON = "is_show_detail_icon";


    //展示图文详情
    @ViewInject(R.id.graphic_details)
    private ImageView graphicDetails;
    @ViewInject(R.id.rl_show_image_view)
    private RelativeLayout rl_show_image_view;
    @ViewInject(R.id.but_left)
    private TextView butLeft;
    @ViewInject(R.id.but_right)
    private TextView butRight;
    @ViewInject(R.id.ll_fullPage)
    private LinearLayout ll_fullPage;


    private ArrayList<Fragment> fragments;
    @ViewInject(R.id.image_scroll)
    private HorizontalScrollView imageScroll;
    @ViewInject(R.id.image_gridview)
    private GridView grid_view;
    private ImageViewAdapter imageAdapter;
    public static final String TAG = ImagePagerActivity.class.getSimpleName();
    /**
     * Broadcast action that makes TransluteReceiver fade the backdrop from opaque black to
     * transparent.
     */
    public static final String ACTION_SET_BG_TRANSLUTE = "com.pk.action.ACTION_SET_BG_TRANSLUTE";
    private TransluteReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // Runs after setContentView: the window fills the screen width but is only as tall as its
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);//宽度铺满


        // ViewUtils.inject fills the @ViewInject fields from the content view. It has to follow
        // setContentView and come before initData, which uses those views at once.
        ViewUtils.inject(this);
        initData(savedInstanceState);
        mReceiver = new TransluteReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SET_BG_TRANSLUTE);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(mReceiver, filter);
    }

    /**
     * Flings the thumbnail strip at a horizontal velocity of 1000 pixels per second. The View
     * parameter lets it be wired as a click handler.
     */
    public void test(View v) {
        imageScroll.fling(1000);
    }

    private void initData(Bundle savedInstanceState) {
        // A missing index extra defaults to 1, the second page, so the indicator would read 2 of
        // n.
        curIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 1);
        imgList = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        smallImgList = getIntent().getStringArrayListExtra(EXTRA_SMALL_IMAGE_URLS);
        smallImageLocationList = getIntent().getParcelableArrayListExtra(EXTRA_SMALL_IMAGE_LOCATIONS);
        if (smallImageLocationList != null) {
            for (Rect temp : smallImageLocationList) {
                MLog.e(TAG, "Rect -- > " + temp.toString());
            }
            // The animator runs through the keyframes 0, 0, 255 in 600 ms. The listener uses each
            // animated value as the alpha of a black background, so the backdrop stays transparent
            // for about the first half and then darkens to opaque black.
            ObjectAnimator anim = ObjectAnimator.ofFloat(ll_fullPage, "colorChange", 0, 0, 255).setDuration(600);
            anim.start();
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (Float) animation.getAnimatedValue();
                    ll_fullPage.setBackgroundColor(Color.argb((int) cVal, 0, 0, 0));
                }
            });
        } else {
            // Without thumbnail rectangles there is no transition, and the backdrop is solid black
            // at once.
            ll_fullPage.setBackgroundColor(getResources().getColor(R.color.black));
        }


        // The detail icon shows unless the caller passes false; INVISIBLE rather than GONE keeps
        // its space in the layout.
        boolean isShow = getIntent().getBooleanExtra(IS_SHOW_DETAIL_ICON, true);
        if (isShow) {
            graphicDetails.setVisibility(View.VISIBLE);
        } else {
            graphicDetails.setVisibility(View.INVISIBLE);
        }

        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(),
                imgList, smallImgList, smallImageLocationList);

        picturePager.setAdapter(pagerAdapter);

        // Finishes with result code 1 and an empty intent. The other exits set no result, so the
        // caller can tell this exit apart from them.
        graphicDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
            }
        });
        // 显示指示器
        CharSequence text = getString(R.string.viewpager_indicator, curIndex + 1, picturePager.getAdapter().getCount());
        indicator.setText(text);
        //滑动演示
        picturePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1,
                        picturePager.getAdapter().getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // After recreation, the saved position overrides the intent's start index.
        if (savedInstanceState != null) {
            curIndex = savedInstanceState.getInt(STATE_POSITION);
        }
        picturePager.setCurrentItem(curIndex);

        // Tapping the surrounding layout closes the viewer without setting a result.
        rl_show_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the page currently shown rather than the start index, so recreation keeps the
        // user's place.
        outState.putInt(STATE_POSITION, picturePager.getCurrentItem());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * Sends the current page as a 1-based position (page 0 goes out as 1) with the update action,
     * then finishes, so receivers of that action can follow the last viewed picture.
     */
    public void close() {
        Intent data = new Intent("com.pk.action.ACTION_UPDATE_GOODS_PIC_POSTITION");
        data.putExtra("position", picturePager.getCurrentItem() + 1);
        sendBroadcast(data);
        finish();
    }

    /**
     * Inner class, so it can reach ll_fullPage; it only receives broadcasts while registered
     * between onCreate and onDestroy.
     */
    class TransluteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_SET_BG_TRANSLUTE)) {
                // Keyframes 255, 50, 0 over 600 ms: alpha falls steeply to 50 by about the
                // midpoint, then eases to fully transparent.
                ObjectAnimator anim = ObjectAnimator.ofFloat(ll_fullPage, "colorChange", 255, 50, 0).setDuration(600);
                anim.start();
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cVal = (Float) animation.getAnimatedValue();
                        ll_fullPage.setBackgroundColor(Color.argb((int) cVal, 0, 0, 0));
                    }
                });
            }

        }
    }


}
