/*
 * Fills a grid of coupon labels from a list of strings and styles alternate positions orange or
 * red by index parity.
 */
package com.zq.qk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zq.qk.R;
import com.zq.qk.base.MyBaseAdapter;

import java.util.List;

public class GoodsDetailCouponAdapter extends MyBaseAdapter<String,GridView> {

	public GoodsDetailCouponAdapter(Context context, List<String> list,
			GridView mGridView) {
		super(context, list, mGridView);
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.goodsdetail_coupon_griditem, null);
		}
		// No holder is kept, so the label is looked up on every call, whether the view is recycled
		// or new.
		TextView text_coupon = (TextView) convertView.findViewById(R.id.text_coupon);
		String couponTvText = list.get(position);
		// Parity picks the style: positions 0, 2, 4 are orange and 1, 3, 5 are red. Both branches
		// set color and background, so a recycled view never keeps the other style.
		if(position%2==0){
			text_coupon.setTextColor(Color.parseColor("#FB9866"));
			text_coupon.setBackgroundResource(R.drawable.goods_coupon_bg_orange);
		}else{
			text_coupon.setTextColor(Color.parseColor("#FB78A1"));
			text_coupon.setBackgroundResource(R.drawable.goods_coupon_bg_red);
		}
		text_coupon.setText(couponTvText);
		return convertView;
	}
	
}
