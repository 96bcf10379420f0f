/*
 * Shows the user's coupons under three tabs: unused, used and expired. initData binds the adapter
 * to unusedCoupons, requests the coupons and registers the tab clicks; results come back through
 * onCouponsLoaded, which refills unusedCoupons, writes its count and redraws. A tab click shows
 * that tab's divider, sets currentState and calls refreshCouponList, which either hands the
 * matching list to the shared adapter or shows that tab's empty message. The three lists and
 * currentState are the state those methods share.
 */
package com.zq.qk.component.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.f_2;
import com.zq.qk.R;
import com.zq.qk.adapter.CouponAdapter;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.bean.order.UserCoupon;
import com.zq.qk.mycustomview.settings.CouponRewardReceiveView;
import com.zq.qk.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券页面.
 */
public class Coupon extends BaseActivity implements CouponRewardReceiveView.CouponsCallback {
    /**
     * Values of currentState; refreshCouponList matches exactly these three, so any other value
     * leaves the screen unchanged.
     */
    private static final int STATE_UNUSED = 1;
    private static final int STATE_USED = 2;
    private static final int STATE_EXPIRED = 3;

    @com.b.a.h.a.d_2(a = R.id.coupon_title_ll0)
    private RelativeLayout unusedTitleLayout;
    @com.b.a.h.a.d_2(a = R.id.coupon_title_ll1)
    private RelativeLayout usedTitleLayout;
    @com.b.a.h.a.d_2(a = R.id.coupon_title_ll2)
    private RelativeLayout expiredTitleLayout;

    /**
     * onCouponsLoaded writes the unused total here in the form "(n)".
     */
    @com.b.a.h.a.d_2(a = R.id.unused_coupon_number)
    TextView unusedCountText;
    @com.b.a.h.a.d_2(a = R.id.used_coupon_number)
    TextView usedCountText;
    @com.b.a.h.a.d_2(a = R.id.expire_coupon_number)
    TextView expiredCountText;

    @com.b.a.h.a.d_2(a = R.id.unuser_dividing_view)
    private View unusedDividerView;
    @com.b.a.h.a.d_2(a = R.id.user_dividing_view)
    private View usedDividerView;
    @com.b.a.h.a.d_2(a = R.id.expire_dividing_view)
    private View expiredDividerView;

    /**
     * Shown in place of the list when the current tab's list is empty, with emptyInfoText set to
     * that tab's message.
     */
    @com.b.a.h.a.d_2(a = R.id.rl_notcoupon_info)
    private RelativeLayout emptyInfoLayout;
    @com.b.a.h.a.d_2(a = R.id.tv_notcoupon_info)
    private TextView emptyInfoText;

    @com.b.a.h.a.d_2(a = R.id.list_coupon)
    private ListView couponListView;
    private CouponAdapter couponAdapter;

    /**
     * Starts at STATE_UNUSED to match the list the adapter is built on in initData.
     */
    private int currentState = STATE_UNUSED;
    /**
     * These lists are created once and cleared and refilled in place rather than replaced.
     */
    List<UserCoupon.CouponDetailInfo> unusedCoupons = new ArrayList<>();
    List<UserCoupon.CouponDetailInfo> usedCoupons = new ArrayList<>();
    List<UserCoupon.CouponDetailInfo> expiredCoupons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
    }

    @Override
    protected void initView() {
        super.initView();
        f_2.a(this);
        setTitleText(getResources().getString(R.string.coupon_title));
    }

    @Override
    protected void initData() {
        // The adapter is built before loadCoupons so that onCouponsLoaded, which calls
        // couponAdapter, finds it set.
        couponAdapter = new CouponAdapter(this, unusedCoupons);
        couponListView.setAdapter(couponAdapter);
        loadCoupons();
        // The activity itself is the listener; onClick below tells the tabs apart by view id.
        unusedTitleLayout.setOnClickListener(this);
        usedTitleLayout.setOnClickListener(this);
        expiredTitleLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Base class click handling runs before tab switching.
        super.onClick(view);
        // For example, tapping coupon_title_ll1 shows only the used divider, sets STATE_USED, and
        // refreshCouponList then shows usedCoupons or the not-used message.
        switch (view.getId()) {
            case R.id.coupon_title_ll0:
                unusedDividerView.setVisibility(View.VISIBLE);
                usedDividerView.setVisibility(View.GONE);
                expiredDividerView.setVisibility(View.GONE);
                currentState = STATE_UNUSED;
                refreshCouponList();
                break;
            case R.id.coupon_title_ll1:
                unusedDividerView.setVisibility(View.GONE);
                usedDividerView.setVisibility(View.VISIBLE);
                expiredDividerView.setVisibility(View.GONE);
                currentState = STATE_USED;
                refreshCouponList();
                break;
            case R.id.coupon_title_ll2:
                unusedDividerView.setVisibility(View.GONE);
                usedDividerView.setVisibility(View.GONE);
                expiredDividerView.setVisibility(View.VISIBLE);
                currentState = STATE_EXPIRED;
                refreshCouponList();
                break;
        }
    }

    // 刷新优惠列表内容
    private void loadCoupons() {
        // The request uses the session token from getToken, and the listener is given this
        // activity.
        ApiClient.getUserCoupons(this, getToken(), new CouponListener(this));
    }

    /**
     * Reads all three empty messages on every call but shows only the one for currentState.
     */
    final void refreshCouponList() {
        String unusedString = getResources().getString(R.string.not_unused_coupon_text);
        String usedString = getResources().getString(R.string.not_used_coupon_text);
        String expiredString = getResources().getString(R.string.not_expire_coupon_text);
        switch (currentState) {
            case STATE_UNUSED:
                // For example, with 3 unused coupons the empty layout is hidden and the adapter is
                // rebound to those 3; with 0 the unused message is shown.
                if (unusedCoupons.size() > 0) {
                    emptyInfoLayout.setVisibility(View.GONE);
                    couponAdapter.setData(unusedCoupons);
                    couponAdapter.notifyDataSetChanged();
                } else {
                    emptyInfoText.setText(unusedString);
                    emptyInfoLayout.setVisibility(View.VISIBLE);
                }
                break;
            case STATE_USED:
                if (usedCoupons.size() > 0) {
                    emptyInfoLayout.setVisibility(View.GONE);
                    couponAdapter.setData(usedCoupons);
                    couponAdapter.notifyDataSetChanged();
                } else {
                    emptyInfoText.setText(usedString);
                    emptyInfoLayout.setVisibility(View.VISIBLE);
                }
                break;
            case STATE_EXPIRED:
                if (expiredCoupons.size() > 0) {
                    emptyInfoLayout.setVisibility(View.GONE);
                    couponAdapter.setData(expiredCoupons);
                    couponAdapter.notifyDataSetChanged();
                } else {
                    emptyInfoText.setText(expiredString);
                    emptyInfoLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected int getPageCode() {
        return 2001;
    }

    @Override
    protected void onPageRestart() {
        super.onPageRestart();
    }

    /**
     * Loaded coupons arrive here through CouponsCallback.
     */
    @Override
    public void onCouponsLoaded(ArrayList<UserCoupon.CouponDetailInfo> data) {

        // Clearing first makes a repeated callback replace the list rather than append to it.
        unusedCoupons.clear();

        unusedCoupons.addAll(data);

        // For example, 5 received coupons set the text to "(5)".
        unusedCountText.setText("(" + unusedCoupons.size() + ")");

        // Same branch as the unused case of refreshCouponList: rebind when there is data, else
        // show the unused message.
        if (unusedCoupons.size() > 0) {
            emptyInfoLayout.setVisibility(View.GONE);
            couponAdapter.setData(unusedCoupons);
            couponAdapter.notifyDataSetChanged();
        } else {
            String unusedString = getResources().getString(R.string.not_unused_coupon_text);
            emptyInfoText.setText(unusedString);
            emptyInfoLayout.setVisibility(View.VISIBLE);
        }

    }
}
