/*
 * Response whose data is a list of UserCoupon.CouponDetailInfo entries, for coupons or prize
 * codes.
 */
package com.zq.qk.bean.settings;

import com.zq.qk.bean.order.UserCoupon;
import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

/**
 * 优惠券 或者 奖品码 信息
 */
public class CouponRewardCodeResponse extends BaseResponseTemp {
	public ArrayList<UserCoupon.CouponDetailInfo> data;

}
