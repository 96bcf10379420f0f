/*
 * A Gallery of banners with a countdown timer that follows the selected banner. initView binds the
 * gallery to an adapter over the internal banners list and routes selection here and clicks to
 * BannerItemClickListener. setBanners replaces that list and, with two or more banners, schedules
 * AutoScrollTask after one second. Each selection restarts the timer with the time left until that
 * banner's end_time.
 */
package com.zq.qk.mycustomview.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.b.a.f_2;
import com.b.a.h.a.d_2;
import com.zq.qk.R;
import com.zq.qk.adapter.BannerAdapter;
import com.zq.qk.bean.goods.Banner;
import com.zq.qk.mycustomview.TimeTextView;

import java.util.ArrayList;

public class TopGrapMore extends LinearLayout implements AdapterView.OnItemSelectedListener {
	@d_2(a = R.id.ll_view_pager)
    private LinearLayout viewPagerContainer;

    @d_2(a = R.id.ll_dots)
    private LinearLayout dotsContainer;

    @d_2(a = R.id.gallery)
    Gallery gallery;

    @d_2(a = R.id.ll_grab_time)
    private TimeTextView grabTimer;

    Context context;

    BannerAdapter bannerAdapter;

    private ArrayList<Banner> banners = new ArrayList<Banner>();

    /**
     * Every constructor ends up here, so the layout and adapter exist as soon as the view is
     * built.
     */
    @SuppressLint("NewApi")
	public TopGrapMore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public TopGrapMore(Context context) {
        this(context, null);
    }

    public TopGrapMore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater
                .inflate(R.layout.view_top_firstpage_grabmore, this);
        f_2.a(this, root);

        bannerAdapter = new BannerAdapter(context, banners);
        gallery.setAdapter(bannerAdapter);
        gallery.setOnItemSelectedListener(this);
        gallery.setOnItemClickListener(new BannerItemClickListener(this));
    }

    /**
     * An empty or null list clears the banners and notifies the adapter.
     */
    public void setBanners(ArrayList<Banner> bannerList) {
        banners.clear();
        bannerAdapter.notifyDataSetChanged();
        if (bannerList != null && !bannerList.isEmpty()) {
            banners.addAll(bannerList);
            bannerAdapter.notifyDataSetChanged();

            // Only two or more banners schedule AutoScrollTask, and each such call posts a new
            // task.
            if (bannerAdapter.getCount() >= 2) {
                Handler handler = new Handler();
                handler.postDelayed(new AutoScrollTask(this), 1000);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Works in whole seconds: end_time 1000 with a current time of 940 gives 60, which becomes
        // 60000 ms, and an end time already past is clamped to 0.
        long currentTime = System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS;
        long delta = banners.get(position).end_time - currentTime;
        delta = (delta <= 0) ? 0 : delta;
        grabTimer.setTimes(delta * DateUtils.SECOND_IN_MILLIS);
        grabTimer.startCountdown();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
