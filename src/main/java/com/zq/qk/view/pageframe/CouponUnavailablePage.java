/*
 * Lists the coupons that cannot be used, using the same adapter as the available page in its
 * unavailable mode. The list is visible from the start. refreshUI replaces the adapter data and
 * switches to the no-coupon layout when it gets a null or empty list. Rows have no click handling.
 */
package com.zq.qk.view.pageframe;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.order.SettlementCouponAdapter;
import com.zq.qk.base.BasePage;
import com.zq.qk.bean.order.UserCoupon;

import java.util.ArrayList;

public class CouponUnavailablePage extends BasePage {

	@ViewInject(R.id.ll_not_coupon)
	private LinearLayout ll_not_coupon;
	@ViewInject(R.id.list_coupon)
	private ListView list_coupon;
	
	private SettlementCouponAdapter adapter;
	private ArrayList<UserCoupon.CouponDetailInfo> couponList;
	
	public CouponUnavailablePage(Context context) {
		super(context);
	}
	
	public CouponUnavailablePage(Context context,FragmentActivity frage) {
		super(context,frage);
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.view_coupon_unavailable, null);
		ViewUtils.inject(this, view);
		// The list is shown and the empty layout hidden before any data arrives.
		ll_not_coupon.setVisibility(View.GONE);
		list_coupon.setVisibility(View.VISIBLE);
		
		adapter=new SettlementCouponAdapter(context, couponList, "unavailable_coupon");
		list_coupon.setAdapter(adapter);
		list_coupon.setSelector(android.R.color.transparent);
		return view;
	}

	@Override
	public void initData() {
	}
	
	
	
	/**
	 * 数据刷新页面调用
	 * @param list
	 */
	public void refreshUI(ArrayList<UserCoupon.CouponDetailInfo> list) {
		couponList = list;
		adapter.setList(list);
		adapter.notifyDataSetChanged();
		// Only the empty case changes visibility; a non-empty list leaves the views as they are.
		if (null == couponList || couponList.isEmpty()) {
			ll_not_coupon.setVisibility(View.VISIBLE);
			list_coupon.setVisibility(View.GONE);
		}
	}
	

}
