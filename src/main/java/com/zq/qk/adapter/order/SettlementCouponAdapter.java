/*
 * Binds each coupon record to a reusable list row showing its amount, title, spending threshold
 * and validity range, and marks the row as selectable or greyed out. A row is inflated once, and
 * its child views are cached in a ViewHolder stored as the view tag. Later binds reuse that holder
 * and reset the icon visibility and background every time, because a recycled row still carries
 * the previous coupon's look. Each item's status and the list-type string given to the constructor
 * together decide whether the choice icon and the normal background appear.
 */
package com.zq.qk.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.order.UserCoupon;
import com.zq.qk.utils.DateUtils;
import com.zq.qk.utils.StringUtils;

import java.util.List;

/**
 * 优惠券列表的Adapter
 */
public class SettlementCouponAdapter extends
        MyBaseAdapter<UserCoupon.CouponDetailInfo, ListView> {

    // 是否为可用的优惠券，为"available_coupon"即是可用的
    private String couponListType;

    /**
     * couponListType is kept for the adapter's lifetime and compared with "available_coupon" on
     * every bind. Any other value gives every row the greyed style, even rows whose status is 1.
     */
    public SettlementCouponAdapter(Context context,
                                   List<UserCoupon.CouponDetailInfo> list, String couponListType) {
        super(context, list);
        this.couponListType = couponListType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserCoupon.CouponDetailInfo data = this.getItem(position);
        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so the layout is inflated and looked
        // up once. Otherwise the cached holder is taken back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.settlement_coupon_item, null);
            holder.iv_coupon_choice = (ImageView) convertView
                    .findViewById(R.id.iv_coupon_choice);
            holder.lin_coupon = (LinearLayout) convertView
                    .findViewById(R.id.lin_coupon);
            holder.tv_coupon_money = (TextView) convertView
                    .findViewById(R.id.tv_coupon_money);
            holder.tv_coupon_indate = (TextView) convertView
                    .findViewById(R.id.tv_coupon_indate);
            holder.tv_coupon_title = (TextView) convertView
                    .findViewById(R.id.tv_coupon_title);
            holder.tv_coupon_type = (TextView) convertView
                    .findViewById(R.id.tv_coupon_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only rows whose status parses to 1 can show the choice icon. Other rows hide it and use
        // the unavailable background.
        if (StringUtils.toInt(data.status) == 1) {
            holder.iv_coupon_choice.setVisibility(View.VISIBLE);

            // Both branches set an image, so a recycled row never keeps the previous coupon's
            // selected mark.
            if (data.isChecked) {
                holder.iv_coupon_choice
                        .setImageResource(R.drawable.settlement_choice_big_selected);
            } else {
                holder.iv_coupon_choice
                        .setImageResource(R.drawable.settlement_choice_big_normal);
            }
            // Trace: status "1" with list type "available_coupon" gives a visible icon and the
            // normal background. Status "1" with any other type shows the icon at the earlier step
            // and then hides it here.
            if (couponListType.equals("available_coupon")) {// 表示为可用的优惠券
                holder.lin_coupon
                        .setBackgroundResource(R.drawable.settlement_coupon_bg);
            } else {
                holder.iv_coupon_choice.setVisibility(View.GONE);
                holder.lin_coupon
                        .setBackgroundResource(R.drawable.settlement_coupon_no_bg);
            }
        } else {
            holder.iv_coupon_choice.setVisibility(View.GONE);
            holder.lin_coupon
                    .setBackgroundResource(R.drawable.settlement_coupon_no_bg);
        }
        // The amount is joined to the currency sign as it is, with no formatting.
        holder.tv_coupon_money.setText("￥" + data.couponAmount);
        holder.tv_coupon_type.setText(data.couponTitle);
        // Example: a threshold of 0 or -50 shows "无限制劵", and 100 shows "满100元可用".
        int buyLimit = data.amountDoorsill;// 当该值小于等于0时表示为不限制
        if (buyLimit <= 0) {
            holder.tv_coupon_title.setText("无限制劵");
        } else {
            holder.tv_coupon_title.setText("满" + buyLimit + "元可用");
        }

        // The start and end times each go through DateUtils.getDateToStr and are joined with " - "
        // into a single range label.
        long startTime = data.useTimeS;
        long endTime = data.useTimeE;
        String useTime = DateUtils.getDateToStr(startTime) + " - "
                + DateUtils.getDateToStr(endTime);
        holder.tv_coupon_indate.setText(useTime);

        return convertView;
    }

    /**
     * Holds the six child views found at inflation, so later binds skip findViewById.
     */
    class ViewHolder {
        ImageView iv_coupon_choice;
        LinearLayout lin_coupon;
        TextView tv_coupon_money;// 优惠券的额度
        TextView tv_coupon_type;// 优惠券的类型（店铺优惠券等）
        TextView tv_coupon_title;// 具体说明
        TextView tv_coupon_indate;
    }
}
