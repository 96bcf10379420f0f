/*
 * Shows the user's coupons in three tabs (usable, used and expired), all through one ListView and
 * one shared adapter. initData sets zero-count tab titles and requests the coupons. The success
 * callback stores the three lists and counts, then setCouponData draws the tab that
 * CURRENT_OPTIONS selects. Tab clicks only change CURRENT_OPTIONS and redraw from the stored
 * lists, and the coupon-claim callback replaces just the usable list.
 */
package com.zq.qk.component.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.settings.UserCouponAdapter;
import com.zq.qk.base.BaseActivityWithNetWork;
import com.zq.qk.bean.order.UserCoupon;
import com.zq.qk.http.OrderProvider;
import com.zq.qk.http.WebCallBack;
import com.zq.qk.mycustomview.TopSlideBar;
import com.zq.qk.mycustomview.settings.CouponRewardReceiveView;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券界面
 */
public class CouponActivity extends BaseActivityWithNetWork implements CouponRewardReceiveView.CouponRewardListener,TopSlideBar.OnTabChangedListener {
    @ViewInject(R.id.list_coupon)
    private ListView list_coupon;
    @ViewInject(R.id.view_slidebar)
    private TopSlideBar view_slidebar;
    @ViewInject(R.id.rl_notcoupon_info)
    private RelativeLayout rl_notcoupon_info;
    @ViewInject(R.id.tv_notcoupon_info)
    private TextView tv_notcoupon_info;
    private UserCouponAdapter adapter;
    /**
     * Chooses which stored list setCouponData shows, matching the three constants below; only tab
     * clicks change it.
     */
    private int CURRENT_OPTIONS = 0; // 0表示可使用优惠券，1表示已经使用优惠券，2表示已经过期优惠券
    private static final int UNUSED_COUPON = 0;
    private static final int USED_COUPON = 1;
    private static final int EXPIRE_COUPON = 2;
    /**
     * These start empty so the adapter and setCouponData have lists before the first response; the
     * success callback replaces all three references.
     */
    private List<UserCoupon.CouponDetailInfo> unusedList = new ArrayList<>();
    private List<UserCoupon.CouponDetailInfo> usedList = new ArrayList<>();
    private List<UserCoupon.CouponDetailInfo> expireList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
    }

    @Override
    protected void initView() {
        super.initView();
        // Binds the @ViewInject fields; every later use of the list, tab bar and empty panel
        // depends on this having run first.
        ViewUtils.inject(this);
        setTitle(getResources().getString(R.string.coupon_title));
    }

    @Override
    protected void initData() {
        // The adapter starts on the empty usable list; setCouponData later swaps in the list the
        // current tab needs through setList.
        adapter = new UserCouponAdapter(this, unusedList);
        list_coupon.setAdapter(adapter);
        List<String> srcList = new ArrayList<String>();
        srcList.add("可使用(0)");
        srcList.add("已使用(0)");
        srcList.add("已过期(0)");
        view_slidebar.refreshView(srcList, this, "可使用(00)");
        getUserCouponList();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
    /**
     * 请求用户优惠券列表
     */
    private void getUserCouponList() {
        OrderProvider.getUserCouponList(this, getRootNetWorkView(),new WebCallBack<UserCoupon>() {
            @Override
            public void onSuccess(UserCoupon response) {
                // Titles take the server's counts, while the lists are replaced by reference;
                // setCouponData then draws whatever tab is selected, so a tab chosen before the
                // response arrives gets filled in.
                int couponCountExpired = response.data.couponCountExpired;
                int couponCountUnused = response.data.couponCountUnused;
                int couponCountUsed = response.data.couponCountUsed;
                view_slidebar.refreshTitle("可使用(" + couponCountUnused + ")",0);
                view_slidebar.refreshTitle("已使用(" + couponCountUsed + ")",1);
                view_slidebar.refreshTitle("已过期(" + couponCountExpired + ")",2);
                unusedList = response.data.couponListUnused;
                usedList = response.data.couponListUsed;
                expireList = response.data.couponListExpired;
                setCouponData();
            }

            @Override
            public void onPre() {
                
            }

            @Override
            public void onError(HttpException exception) {
                // On failure the stored lists and titles keep their previous values; only a toast
                // appears.
                CommonUtil.showToast(CouponActivity.this, exception.getMessage(), false);
            }
        });
    }
    /**
     * A non-empty list for the current tab is shown and handed to the shared adapter; an empty one
     * makes the list INVISIBLE (it keeps its space) and shows the empty panel with that tab's
     * text. A CURRENT_OPTIONS outside 0 to 2 matches no case and leaves the screen as it was.
     */
    private void setCouponData(){
        String strUnused = getResources().getString(R.string.not_unused_coupon_text);
        String strUsed = getResources().getString(R.string.not_used_coupon_text);
        String strExpire = getResources().getString(R.string.not_expire_coupon_text);
        switch (CURRENT_OPTIONS) {
            case UNUSED_COUPON:
                // Only the usable tab recounts its title from the local list, so after a claim a
                // server count of 3 becomes 5 if the list now holds 5 coupons.
                view_slidebar.refreshTitle("可使用(" + unusedList.size() + ")",0);
                if (unusedList.size() > 0) {
                    list_coupon.setVisibility(View.VISIBLE);
                    rl_notcoupon_info.setVisibility(View.GONE);
                    adapter.setList(unusedList);
                    adapter.notifyDataSetChanged();
                } else {
                    tv_notcoupon_info.setText(strUnused);
                    list_coupon.setVisibility(View.INVISIBLE);
                    rl_notcoupon_info.setVisibility(View.VISIBLE);
                }
                break;
            case USED_COUPON:
                if (usedList.size() > 0) {
                    rl_notcoupon_info.setVisibility(View.GONE);
                    list_coupon.setVisibility(View.VISIBLE);
                    adapter.setList(usedList);
                    adapter.notifyDataSetChanged();
                } else {
                    tv_notcoupon_info.setText(strUsed);
                    list_coupon.setVisibility(View.INVISIBLE);
                    rl_notcoupon_info.setVisibility(View.VISIBLE);
                }
                break;
            case EXPIRE_COUPON:
                if (expireList.size() > 0) {
                    rl_notcoupon_info.setVisibility(View.GONE);
                    list_coupon.setVisibility(View.VISIBLE);
                    adapter.setList(expireList);
                    adapter.notifyDataSetChanged();
                } else {
                    tv_notcoupon_info.setText(strExpire);
                    list_coupon.setVisibility(View.INVISIBLE);
                    rl_notcoupon_info.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void retry() {
        getUserCouponList();
    }

    @Override
    protected int getTitleBarStyle() {
        return COMMON_TITLE_BAR_WITH_BACK;
    }

    @Override
    protected void onBack() {
        super.onBack();
    }

    /**
     * 领取优惠券成功后回调方法
     */
    @Override
    public void onResponseSuccess(ArrayList<UserCoupon.CouponDetailInfo> list) {
        // Refills the usable list in place rather than swapping the reference, then updates tab
        // 0's count; if another tab is selected, that tab is redrawn and the new coupons show when
        // tab 0 is chosen.
        unusedList.clear();
        DataUtils.addList(unusedList, list);
        view_slidebar.refreshTitle("可使用(" + unusedList.size() + ")",0);
        setCouponData();
    }

    @Override
    public void tabChildClick(int selectedId) {
        // selectedId is used directly as the tab index, so the slide bar's tab order must match
        // the 0, 1, 2 constants.
        CURRENT_OPTIONS = selectedId;
        setCouponData();
    }

    @Override
    public void viewPagerChange(int index) {
        
    }
}
