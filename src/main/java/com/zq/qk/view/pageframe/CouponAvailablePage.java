/*
 * Shows the coupons that can be used and hands the user's choice back to the hosting activity as
 * its result. refreshUI supplies the list, swaps the adapter's data and switches between the list
 * and the no-coupon layout. Tapping a row finishes the activity with result code 1, the coupon's
 * amount and id, and the count of available coupons. cancelUseCoupon and getCouponNums finish it
 * with codes 2 and 8738 instead. All of these go through frage, which the two-argument constructor
 * passes to BasePage.
 */
package com.zq.qk.view.pageframe;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.qk.R;
import com.zq.qk.adapter.order.SettlementCouponAdapter;
import com.zq.qk.base.BasePage;
import com.zq.qk.bean.order.UserCoupon;
import com.zq.qk.mycustomview.settings.CouponRewardReceiveView;
import com.zq.qk.utils.DataCheckUtils;

import java.util.ArrayList;

public class CouponAvailablePage extends BasePage implements AdapterView.OnItemClickListener{
	
	@ViewInject(R.id.ll_not_coupon)
	private LinearLayout ll_not_coupon;
	@ViewInject(R.id.list_coupon)
	private ListView list_coupon;
	
	@ViewInject(R.id.view_reward)
	private CouponRewardReceiveView view_reward;
	private SettlementCouponAdapter adapter;
	private ArrayList<UserCoupon.CouponDetailInfo> couponList;
	

	public CouponAvailablePage(Context context) {
		super(context);
	}
	
	public CouponAvailablePage(Context context,FragmentActivity fragage) {
		super(context,fragage);
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.view_coupon_available, null);
		ViewUtils.inject(this, view);
		// The adapter is created before any data exists; refreshUI supplies the list later.
		adapter = new SettlementCouponAdapter(context, couponList,"available_coupon");
		list_coupon.setAdapter(adapter);
		// A transparent selector means rows show no press highlight.
		list_coupon.setSelector(android.R.color.transparent);
		list_coupon.setOnItemClickListener(this);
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
		// DataCheckUtils.isListEmpty decides whether the no-coupon layout or the list is shown.
		if (DataCheckUtils.isListEmpty(couponList)) {
			ll_not_coupon.setVisibility(View.VISIBLE);
			list_coupon.setVisibility(View.GONE);
		} else {
			ll_not_coupon.setVisibility(View.GONE);
			list_coupon.setVisibility(View.VISIBLE);
		}
	}
	
	public void cancelUseCoupon() {
		frage.setResult(2);
		frage.finish();
	}
	/**
	 * 选中优惠券关闭页面，并将优惠券信息返回
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectCoupon(position);
	}
	
	public void selectCoupon(int position){
		// A tap before refreshUI has supplied a list does nothing.
		if (null != couponList) {
			// 结构页面跳转的优惠券信息
			Intent result = new Intent();
			// Amount and id are sent as strings; the count is the size of the whole available
			// list.
			result.putExtra("coupon_amount", couponList.get(position).couponAmount + "");
			result.putExtra("available_coupon_number", couponList.size() + "");
			result.putExtra("coupon_id", couponList.get(position).couponId + "");
			
			frage.setResult(1, result);
			frage.finish();
		}
	}
	
	/**
	 * 返回页 优惠券数目
	 */
	public void getCouponNums() {
		int nums = 0;
		if (couponList != null) {
			nums = couponList.size();
		}
		Intent result = new Intent();
		// This count is put as an int, while selectCoupon puts it as a string, so the reader must
		// use the matching getter for each result code.
		result.putExtra("available_coupon_number", nums);
		// Result code 8738 marks this count-only return, apart from 1 for a chosen coupon and 2
		// for a cancel.
		frage.setResult(8738, result);
		frage.finish();
	}

}
