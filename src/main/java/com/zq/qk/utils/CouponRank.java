package com.zq.qk.utils;

import com.zq.qk.bean.CouponBean;

import java.util.Comparator;

public class CouponRank implements Comparator {
	public int compare(Object lhs, Object rhs) {
		int returnValue;
		CouponBean.CouponData ac = (CouponBean.CouponData) lhs;
		String type = ac.coupon_info.cat_info.coupon_type_info.coupon_type;
		// Only lhs is read. Type "2" coupons are reported as smaller, so they move toward the
		// front.
		returnValue = "2".equals(type) ? -1 : 1;
		return returnValue;
	}
}
