package com.zq.qk.utils;

import com.zq.qk.bean.CouponBean;

import java.util.Comparator;

public class CouponComparator implements Comparator {

	private String amount;

	public CouponComparator(String hejiamount) {
		amount = hejiamount;
	}

	public CouponComparator() {

	}

	/**
	 * Type "2" coupons whose threshold is above the total, when one is given, sort after others.
	 * Otherwise, a coupon is placed after others when its ctime is before use_time_s.
	 */
	public int compare(Object lhs, Object rhs) {
		return rank(lhs) - rank(rhs);
	}

	private int rank(Object coupon) {
		int returnValue;
		CouponBean.CouponData ac = (CouponBean.CouponData) coupon;
		String type = ac.coupon_info.cat_info.coupon_type_info.coupon_type;
		String amountDoorsill = ac.coupon_info.cat_info.coupon_type_info.amount_doorsill;
		// Without an amount (the no-argument constructor) no threshold is checked.
		Double hejiamount = amount == null ? null : Double.parseDouble(amount);
		Double doorsill = Double.parseDouble(amountDoorsill);
		if ("2".equals(type)) {
			if (hejiamount != null && hejiamount < doorsill) {
				returnValue = 1;
			} else {
				String ctime = ac.coupon_info.ctime;
				long currentTime = Long.parseLong(ctime);
				String stime = ac.coupon_info.use_time_s;
				long startTime = Long.parseLong(stime);
				returnValue = currentTime < startTime ? 1 : -1;
			}
		} else {
			String ctime = ac.coupon_info.ctime;
			long currentTime = Long.parseLong(ctime);
			String stime = ac.coupon_info.use_time_s;
			long startTime = Long.parseLong(stime);
			returnValue = currentTime < startTime ? 1 : -1;
		}
		return returnValue;
	}
}
