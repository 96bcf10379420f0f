package com.zq.qk.utils;

import com.zq.qk.bean.CouponBean;

import java.util.Comparator;

public class CouponRank implements Comparator {
	public int compare(Object lhs, Object rhs) {
		int returnValue;
		CouponBean.CouponData ac = (CouponBean.CouponData) lhs;
		String type = ac.coupon_info.cat_info.coupon_type_info.coupon_type;
		CouponBean.CouponData bc = (CouponBean.CouponData) rhs;
		String otherType = bc.coupon_info.cat_info.coupon_type_info.coupon_type;
		// Both sides are read. Type "2" coupons are reported as smaller, so they move toward the
		// front.
		boolean lhsFirst = "2".equals(type);
		boolean rhsFirst = "2".equals(otherType);
		returnValue = lhsFirst == rhsFirst ? 0 : (lhsFirst ? -1 : 1);
		return returnValue;
	}
}
