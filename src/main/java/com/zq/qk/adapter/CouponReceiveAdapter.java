/*
 * Shows one coupon per row: title, amount prefixed with ￥, a threshold line, the validity range,
 * and a claim button styled by status. A row's views are looked up once and kept in a ViewHolder
 * tag. Every bind then sets text, visibility, background and text colour in each status branch, so
 * a recycled row carries no styling from its earlier coupon.
 */
package com.zq.qk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;
import com.zq.qk.bean.goods.GoodsDetailBean;
import com.zq.qk.utils.TimeUtil;

import java.util.List;

/**
 * 优惠券领取列表的适配器
 * 根据status显示不同的领取状态：1 可领取，2 已领取，其他 已抢光
 */
public class CouponReceiveAdapter extends MyBaseAdapter<GoodsDetailBean.UserCouponItem, ListView> {

    public CouponReceiveAdapter(Context context, List<GoodsDetailBean.UserCouponItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsDetailBean.UserCouponItem couponItem = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.couponreceive_listitem, null);
            holder = new ViewHolder();
            // The tag is set before the holder's fields are filled. This works because the tag
            // holds the same object that is filled right after.
            convertView.setTag(holder);
            holder.tv_coupon_title = (TextView) convertView.findViewById(R.id.tv_coupon_title);//优惠券标题
            holder.tv_coupon_amount = (TextView) convertView.findViewById(R.id.tv_coupon_amount);  //优惠券金额
            holder.tv_available_conditions = (TextView) convertView.findViewById(R.id.tv_available_conditions);//满*可用的说明
            holder.tv_coupon_expiry_date = (TextView) convertView.findViewById(R.id.tv_coupon_expiry_date);//有效期
            holder.ll_right_click_receive = (LinearLayout) convertView.findViewById(R.id.ll_right_click_receive);//右侧可点击按钮
            holder.tv_receive = (TextView) convertView.findViewById(R.id.tv_receive);//领取状态
            holder.iv_receive_arrow = (ImageView) convertView.findViewById(R.id.iv_receive_arrow);//领取按钮右侧箭头
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_coupon_title.setText(couponItem.couponTitle);
        holder.tv_coupon_amount.setText("￥" + couponItem.couponAmount);
        // parseFloat throws NumberFormatException on non-numeric text and NullPointerException on
        // null. "99" gives "满99可用", while "0" or any negative value shows "代金券".
        if (Float.parseFloat(couponItem.amountDoorsill) > 0) {
            holder.tv_available_conditions.setText("满" + couponItem.amountDoorsill + "可用");
        } else {
            holder.tv_available_conditions.setText("代金券");
        }
        Log.e("avaliable", "开始： " + couponItem.useTimeS + " 结束： " + couponItem.useTimeE);
        // Appending "" turns both timestamps into strings for TimeUtil, and each one is formatted
        // as yyyy-MM-dd.
        holder.tv_coupon_expiry_date.setText("有效期: " + TimeUtil.getDateFromTimeStamp(couponItem.useTimeS + "", "yyyy-MM-dd") + " —— " + TimeUtil.getDateFromTimeStamp(couponItem.useTimeE + "", "yyyy-MM-dd"));
        // The comparisons below unbox this Integer, so a null status throws NullPointerException.
        Integer type = couponItem.status;//根据状态改变按钮
        Log.e("coupon_status", "coupon_status :" + couponItem.status);
        // In the claimable state the arrow is made visible and given the yellow icon. The other
        // branches only hide it, which is enough because a hidden arrow's image does not show.
        if (type == 1) {//可领取
            holder.iv_receive_arrow.setVisibility(View.VISIBLE);
            // Sets the label width to 2 ems for the four-character label; the other two states use
            // 1 em for their three-character labels.
            holder.tv_receive.setEms(2);
            holder.tv_receive.setText("点击领取");
            convertView.setBackgroundResource(R.drawable.coupon_receive_bg_yellow);
            holder.tv_receive.setTextColor(Color.parseColor("#FFC04B"));
            holder.iv_receive_arrow.setImageResource(R.drawable.coupon_receive_arrow_yellow);
        } else if (type == 2) {
            holder.tv_receive.setEms(1);//已领取
            holder.tv_receive.setText("已领取");
            holder.iv_receive_arrow.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.coupon_receive_bg_gray);
            holder.tv_receive.setTextColor(Color.parseColor("#999999"));
        } else {//已抢光
            holder.tv_receive.setEms(1);
            holder.tv_receive.setText("已抢光");
            holder.iv_receive_arrow.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.coupon_receive_bg_gray);
            holder.tv_receive.setTextColor(Color.parseColor("#999999"));
        }
        return convertView;
    }


    public class ViewHolder {
        TextView tv_coupon_title;//优惠券标题
        TextView tv_coupon_amount;//优惠券金额
        TextView tv_available_conditions;//满*可用的说明
        TextView tv_coupon_expiry_date;//有效期
        LinearLayout ll_right_click_receive;//右侧可点击按钮
        TextView tv_receive;//领取状态
        ImageView iv_receive_arrow;//领取按钮右侧箭头
    }

}
