/*
 * Shows a user's coupons as list rows and reuses recycled row views through a ViewHolder stored as
 * the view tag. Each call sets every field it touches, so a recycled row never keeps the previous
 * coupon's background, texts or dates.
 */
package com.zq.qk.adapter.settings;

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

import java.util.List;

public class UserCouponAdapter extends MyBaseAdapter<UserCoupon.CouponDetailInfo, ListView> {


	public UserCouponAdapter(Context context, List<UserCoupon.CouponDetailInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UserCoupon.CouponDetailInfo infoList = list.get(position);
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView= LayoutInflater.from(context).inflate(R.layout.settlement_coupon_item,null);
			viewHolder.iv_coupon_choice = (ImageView)convertView.findViewById(R.id.iv_coupon_choice);
			viewHolder.lin_coupon = (LinearLayout)convertView.findViewById(R.id.lin_coupon);
			viewHolder.tv_coupon_money = (TextView)convertView.findViewById(R.id.tv_coupon_money);
			viewHolder.tv_coupon_indate = (TextView)convertView.findViewById(R.id.tv_coupon_indate);
			viewHolder.tv_coupon_title = (TextView)convertView.findViewById(R.id.tv_coupon_title);
			viewHolder.tv_coupon_type = (TextView)convertView.findViewById(R.id.tv_coupon_type);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
			int status = infoList.status;//判断优惠券状态
			// Only status 1 gets the normal background; every other value gets the unavailable
			// one.
			if(1 != status){//不可用的优惠券
				viewHolder.lin_coupon.setBackgroundResource(R.drawable.settlement_coupon_no_bg);
			}else{//可用的优惠券
				viewHolder.lin_coupon.setBackgroundResource(R.drawable.settlement_coupon_bg);
			}
			// The selection icon is hidden in every row.
			viewHolder.iv_coupon_choice.setVisibility(View.GONE);

			viewHolder.tv_coupon_money.setText("￥"+infoList.couponAmount);
			viewHolder.tv_coupon_type.setText(infoList.couponTitle);
		    int amountDoorsill = infoList.amountDoorsill;
			// A threshold of zero or below shows the unrestricted label; otherwise, for example,
			// 100 gives "满100元可用".
			if(amountDoorsill <= 0){
				viewHolder.tv_coupon_title.setText("无限制劵");
			}else{
			    viewHolder.tv_coupon_title.setText("满"+amountDoorsill+"元可用");
					}
			long startTime = infoList.useTimeS;
			long endTime = infoList.useTimeE;
			// Start and end times are formatted separately by DateUtils and joined with " - ".
			String date = DateUtils.getDateToStr(startTime)+" - "+DateUtils.getDateToStr(endTime);
			viewHolder.tv_coupon_indate.setText(date);

		return convertView;
	}


	class ViewHolder{
		ImageView iv_coupon_choice;
		LinearLayout lin_coupon;
		TextView tv_coupon_money;
		TextView tv_coupon_indate;
		TextView tv_coupon_title;
		TextView tv_coupon_type;
	}
}
