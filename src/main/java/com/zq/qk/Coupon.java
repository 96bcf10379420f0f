/*
 * Shows the user's coupons in a list under three tab headers, fetching them from the server when
 * the screen starts, when it resumes and when a tab is picked. bindListeners and onResume both
 * call loadCoupons, which shows a wait dialog and hands the response to a CouponListCallback bound
 * to this activity. onViewClick recolours the headers and records the tab in selectedTab before it
 * refetches. CouponAdapter turns each CouponBean.CouponData into a row, choosing the background,
 * icons and text colours from the coupon's status and type, and formatting its dates and amount.
 */
package com.zq.qk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.framework.core.Injector;
import com.framework.core.http.HttpParams;
import com.framework.core.http.client.HttpRequest;
import com.framework.core.view.annotation.ViewInject;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.base.BaseListAdapter;
import com.zq.qk.util.DateUtil;
import com.zq.qk.util.NetworkUtil;
import com.zq.qk.util.PreferenceUtil;
import com.zq.qk.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 *
 */
public class Coupon extends BaseActivity {

    @ViewInject(R.id.coupon_title_ll0)
    private LinearLayout titleAllLayout;//第一个分类标签的item
    @ViewInject(R.id.coupon_title_ll1)
    private LinearLayout titleUsableLayout;//第二个分类标签的item
    @ViewInject(R.id.coupon_title_ll2)
    private LinearLayout titleUsedLayout;//第三个分类标签的item
    @ViewInject(R.id.coupon_titlename_tx0)
    private TextView titleAllText;//文本控件
    @ViewInject(R.id.coupon_titlename_tx1)
    private TextView titleUsableText;//文本控件
    @ViewInject(R.id.coupon_titlename_tx2)
    private TextView titleUsedText;//文本控件
    @ViewInject(R.id.list_coupon)
    ListView couponListView;//优惠券的列表的控件
    @ViewInject(R.id.tv_notcoupon_info)
    TextView emptyInfoText;//没有优惠券时的提示
    @ViewInject(R.id.coupon_alltitle_ll)
    private LinearLayout titleContainer;//分类标签的容器

    ArrayList<CouponBean.CouponData> allCoupons, usableCoupons, usedCoupons;//优惠券的数据对象
    CouponAdapter couponAdapter;//优惠券的数据适配器
    /**
     * Index of the highlighted tab, as set in onViewClick: 0 for the first header, 1 for the
     * second and 2 for the third; it starts at 0, the first tab.
     */
    int selectedTab = 0;//选择分类号

    /**
     * 初始化内容
     */
    @Override
    protected void initContent() {
        // The layout is set before Injector.inject so the ViewInject fields can be found by their
        // ids in it, and titleText is only used after initTitle and inject have run.
        setContentView(R.layout.coupon);
        initTitle();
        Injector.inject(this);
        titleText.setText(getString(R.string.coupon_title));
    }

    /**
     * 绑定监听器
     */
    @Override
    protected void bindListeners() {
        // The first load starts here, before the header listeners are attached, so the list is
        // requested even if no tab is ever tapped.
        loadCoupons();
        titleAllLayout.setOnClickListener(this);
        titleUsableLayout.setOnClickListener(this);
        titleUsedLayout.setOnClickListener(this);
    }

    /**
     * 加载优惠券
     */
    private void loadCoupons() {
        // Every load shows the wait dialog first, and the request's result goes to a new
        // CouponListCallback bound to this activity.
        showProgressDialog(getString(R.string.app_wait));
        HttpParams params = new HttpParams();
        // s_app_id is read with an empty default and is added only when a value is stored, so a
        // user without one sends the request with no parameters at all.
        if (!"".equals(PreferenceUtil.getString(context,
                "s_app_id", ""))) {
            params.addParam("s_app_id", PreferenceUtil.getString(context,
                    "s_app_id", ""));
        }
        sendRequest(HttpRequest.Method.GET,
                "http://www.store.example/app.php?a=app&m=coupon&f=getUserCoupon",
                params, new CouponListCallback(
                        this));
    }

    /**
     * 点击事件处理
     */
    @Override
    protected void onViewClick(View v) {
        // All three cases follow the same steps. If the network state is 0, only the failure
        // message is shown, and the highlight and selectedTab keep their old values. Otherwise the
        // tapped header gets a white background and the pressed text colour, the other two get the
        // light gray background and gray text, selectedTab takes the tab's index and the list is
        // reloaded.
        switch (v.getId()) {
            case R.id.coupon_title_ll0:
                if (NetworkUtil.getNetworkState(context) == 0) {
                    showMessage(context.getString(R.string.network_fail), 3);
                } else {
                    titleAllLayout.setBackgroundColor(Color.WHITE);
                    titleUsableLayout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                    titleUsedLayout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));

                    titleAllText.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));
                    titleUsableText.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                    titleUsedText.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                    selectedTab = 0;
                    loadCoupons();
                }
                break;
            case R.id.coupon_title_ll1:
                if (NetworkUtil.getNetworkState(context) == 0) {
                    showMessage(context.getString(R.string.network_fail), 3);
                } else {
                    titleAllLayout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                    titleUsableLayout.setBackgroundColor(Color.WHITE);
                    titleUsedLayout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));

                    titleAllText.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                    titleUsableText.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));
                    titleUsedText.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));

                    selectedTab = 1;
                    loadCoupons();
                }
                break;
            case R.id.coupon_title_ll2:
                if (NetworkUtil.getNetworkState(context) == 0) {
                    showMessage(context.getString(R.string.network_fail), 3);
                } else {
                    titleAllLayout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                    titleUsableLayout.setBackgroundColor(getResources().getColor(R.color.gray_light_bg));
                    titleUsedLayout.setBackgroundColor(Color.WHITE);

                    titleAllText.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                    titleUsableText.setTextColor(getResources().getColor(R.color.my_gray_bottom_tx));
                    titleUsedText.setTextColor(getResources().getColor(R.color.my_red_bottom_tx_press));

                    selectedTab = 2;
                    loadCoupons();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 恢复时重新加载优惠券
     */
    @Override
    protected void onResume() {
        // Android requires the call to super.onResume. The list is then fetched again each time
        // the screen comes back to the front, in addition to the load started in bindListeners.
        super.onResume();
        loadCoupons();
    }

    /**
     * 优惠券的数据适配器，继承列表基类适配器，列表包含图片控件和文本控件
     */
    public class CouponAdapter extends BaseListAdapter<CouponBean.CouponData, ListView> {

        /**
         * Passes the context and list to BaseListAdapter; getView reads them back as
         * adapterContext and dataList.
         */
        public CouponAdapter(Context ctx,
                             List<CouponBean.CouponData> data) {
            super(ctx, data);
        }

        /**
         * Returning false for every position makes the ListView treat all rows as disabled, so
         * none of them can be selected or clicked.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        /**
         * Reuses convertView when the ListView offers one and inflates coupon_item otherwise. A
         * reused row may still carry another coupon's colours, icons and visibility, so every
         * branch below sets each of them again instead of relying on the layout's defaults.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            if (convertView == null) {
                view = LayoutInflater.from(
                        adapterContext).inflate(R.layout.coupon_item,
                        null);
            } else {
                view = convertView;
            }

            //取得优惠券条目上的各个控件
            ImageView couponBG = (ImageView) view.findViewById(R.id.coupon_bg);
            TextView couponMoney1 = (TextView) view.findViewById(R.id.tv_coupon_money);
            TextView couponType = (TextView) view.findViewById(R.id.coupon_type);
            TextView couponTitle = (TextView) view.findViewById(R.id.coupon_title);
            TextView couponValue = (TextView) view.findViewById(R.id.coupon_indate);
            TextView couponMoneyIcon = (TextView) view.findViewById(R.id.tv_couponprice_icon);
            ImageView couponPurserIcon = (ImageView) view.findViewById(R.id.iv_purse_icon);
            ImageView couponExpiredIcon = (ImageView) view.findViewById(R.id.coupon_expired_icon);
            // On a row's first binding, the drawable that coupon_item puts in the expired icon is
            // saved in its tag. When a recycled row had that icon replaced by the used icon, later
            // bindings can restore the original drawable from the tag.
            if (couponExpiredIcon.getTag() == null) {
                couponExpiredIcon.setTag(couponExpiredIcon.getDrawable());
            }

            CouponBean.CouponData cd = dataList.get(position);

            //优惠券使用期限等状态
            if ("4".equals(cd.status) || "9".equals(cd.status)) {// 已失效或已使用
                // Status "9" shows the used icon, and status "4" puts back the original drawable
                // saved in the tag.
                if ("9".equals(cd.status)) {
                    couponExpiredIcon.setImageResource(R.drawable.coupon_isused_purse_icon);
                } else {
                    couponExpiredIcon.setImageDrawable((Drawable) couponExpiredIcon.getTag());
                }
                // Both of these statuses make the icon visible and switch the background, the
                // purse icon and all five texts to the greyed style.
                couponExpiredIcon.setVisibility(View.VISIBLE);
                couponBG.setImageResource(R.drawable.coupon_expired_bg);
                couponPurserIcon.setImageResource(R.drawable.coupon_expired_purse_icon);

                couponMoneyIcon.setTextColor(Color.parseColor("#808080"));
                couponMoney1.setTextColor(Color.parseColor("#808080"));
                couponType.setTextColor(Color.parseColor("#CBCBCB"));
                couponTitle.setTextColor(Color.parseColor("#2E2E2E"));
                couponValue.setTextColor(Color.parseColor("#DEDEDE"));
            } else {//未使用
                // Any other status hides the icon and styles the row by coupon type instead.
                couponExpiredIcon.setVisibility(View.GONE);
                // Type "2" gets the reduction background, purse icon and colour set. Every other
                // type value, including a null coupon_type, falls to the default coupon style.
                if ("2".equals(cd.coupon_info.cat_info.coupon_type_info.coupon_type)) {// 满减券
                    couponBG.setImageResource(R.drawable.coupon_reduction_bg);
                    couponPurserIcon.setImageResource(R.drawable.coupon_reduction_purse_icon);

                    couponMoneyIcon.setTextColor(Color.parseColor("#FF78A1"));
                    couponMoney1.setTextColor(Color.parseColor("#FF78A1"));
                    couponType.setTextColor(Color.parseColor("#FF78A1"));
                    couponTitle.setTextColor(Color.parseColor("#2E2E2E"));
                    couponValue.setTextColor(Color.parseColor("#FF78A1"));
                } else {// 其他类型的券
                    couponBG.setImageResource(R.drawable.coupon_bg);
                    couponPurserIcon.setImageResource(R.drawable.coupon_purse_icon);

                    couponMoneyIcon.setTextColor(Color.parseColor("#FB9866"));
                    couponMoney1.setTextColor(Color.parseColor("#FB9866"));
                    couponType.setTextColor(Color.parseColor("#FB9866"));
                    couponTitle.setTextColor(Color.parseColor("#2E2E2E"));
                    couponValue.setTextColor(Color.parseColor("#FB9866"));
                }
            }

            //优惠券使用日期的开始时间和截止时间的赋值，时间戳的转化
            String useTimeS = DateUtil.formatDate(Long.parseLong(cd.coupon_info.use_time_s));
            // The start and end times are both parsed as long numbers and passed to
            // DateUtil.formatDate. A value that is not a plain integer string makes Long.parseLong
            // throw NumberFormatException while the row is being built.
            String useTimeE = DateUtil.formatDate(Long.parseLong(cd.coupon_info.use_time_e));

            //优惠券的金额，只显示整数部分
            String double1 = cd.coupon_info.cat_info.coupon_type_info.coupon_amount;
            // Everything from the first dot on is dropped without rounding. "12.50" has its dot at
            // index 2 and shows "12", "9.99" shows "9", and "20", with no dot, is shown as it is.
            int index = double1.indexOf(".");
            if (-1 != index) {
                couponMoney1.setText(double1.substring(0, index));
            } else {
                couponMoney1.setText(double1);
            }
            couponTitle.setText(cd.coupon_info.cat_info.coupon_type_info.coupon_title);// 标题
            couponType.setText(cd.coupon_info.cat_info.coupon_title);// 类型
            couponValue.setText("有效期:" + useTimeS + " 至 " + useTimeE);//有效期

            return view;
        }

    }

}
