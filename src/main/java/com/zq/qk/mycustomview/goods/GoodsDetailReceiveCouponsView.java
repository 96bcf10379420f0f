/*
 * Lays out coupon titles in a single row and hides the view when there are no coupons. Only as
 * many titles are added as fit in the screen width left after the side margins and the two icons.
 * refreshView clears the row on each call and measures the icons and each candidate title outside
 * of layout. It stops at the first title that would not fit.
 */
package com.zq.qk.mycustomview.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.bean.goods.GoodsDetailBean;
import com.zq.qk.utils.CommonUtil;
import com.zq.qk.utils.ScreenUtil;

import java.util.ArrayList;

//代金券布局
@SuppressLint("NewApi")
public class GoodsDetailReceiveCouponsView extends LinearLayout implements AdapterView.OnItemSelectedListener {

    @ViewInject(R.id.ll_content)
    private LinearLayout ll_content;
    @ViewInject(R.id.iv_coupon_icon)
    private ImageView iv_coupon_icon;
    @ViewInject(R.id.iv_next)
    private ImageView iv_next;

    private Context context;
    private boolean isFirstMeasure = true;
    private int hasReceiveColor;
    private int unReceiveColor;
    private int hasSoldOutColor;

    public GoodsDetailReceiveCouponsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER_VERTICAL);
        this.context = context;

        hasReceiveColor = context.getResources().getColor(R.color.goods_coupon_hasreceive_color);
        unReceiveColor = context.getResources().getColor(R.color.red_f13c8d);
        hasSoldOutColor = context.getResources().getColor(R.color.goods_coupon_receive_takeout_color);

        initView();
    }

    public GoodsDetailReceiveCouponsView(Context context) {
        this(context, null);
    }

    public GoodsDetailReceiveCouponsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_goodsdetail_receiver_coupons, this);
        ViewUtils.inject(this, view);
    }

    public void refreshView(ArrayList<GoodsDetailBean.UserCouponItem> itemList) {
        if (null != itemList && !itemList.isEmpty()) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
            return;
        }
        // Removing the old children first keeps repeated refreshes from adding to the row.
        ll_content.removeAllViews();
        // UNSPECIFIED specs let the icons and texts report their natural size even before this
        // view has been laid out.
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        iv_next.measure(w, h);
        iv_coupon_icon.measure(w, h);

        int couponLeftMargin = CommonUtil.dip2px(context, 5);
        int leftMargin = (int) this.context.getResources().getDimension(R.dimen.base_left_margin);
        int rightMargin = leftMargin;
        int iv_next_width = iv_next.getMeasuredWidth();
        int iv_coupon_icon_width = iv_coupon_icon.getMeasuredWidth();
        // Space starts as the screen width minus three base margins (the left margin counted twice
        // plus the right margin) and minus both icon widths. For example, a 1080 px screen with a
        // 30 px margin and icons of 40 and 50 px gives 1080 - 90 - 90 = 900.
        int leftSpace = ScreenUtil.getScreenWidth(context) - leftMargin * 2 - rightMargin - iv_next_width - iv_coupon_icon_width;
        for (int i = 0; i < itemList.size(); i++) {
            TextView text_view = (TextView) LayoutInflater.from(context).inflate(R.layout.view_text_coupon, null);
            LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                mp.setMargins(0, mp.topMargin, mp.rightMargin, mp.bottomMargin);
            } else {
                mp.setMargins(couponLeftMargin, mp.topMargin, mp.rightMargin, mp.bottomMargin);
            }

            text_view.setLayoutParams(mp);
            
            text_view.setText(itemList.get(i).couponTitle + ",");
            text_view.measure(w, h);
            // Every title is charged the 5 dp gap, even the first one, which has no left margin,
            // and it is measured with its trailing comma. A title is added only if at least one
            // gap remains afterwards. With leftSpace 300, a gap of 10 and a 200 px title, 300 -
            // 210 = 90 fits. A second 200 px title gives 90 - 210 < 10, and the loop ends without
            // trying later, shorter titles.
            int needSpace = couponLeftMargin + text_view.getMeasuredWidth();
            if (leftSpace - needSpace < couponLeftMargin) {
                text_view.setText(itemList.get(i).couponTitle);
                break;
            }
            text_view.setText(itemList.get(i).couponTitle+",");
            // Each shown title keeps its trailing comma, including the last one in the row.
            ll_content.addView(text_view);
            leftSpace = leftSpace - needSpace;
        }
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
