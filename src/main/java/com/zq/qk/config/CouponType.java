/*
 * Groups coupon constants: the integer usage-status codes 1, 4 and 9, the string codes for the two
 * coupon kinds, and the string keys for available and unavailable coupon lists.
 */
package com.zq.qk.config;

/**
 * 优惠券类型及状态
 */
public class CouponType {
	public static final int UNUSED_COUPON_STATUS = 1;//未使用的优惠券
	public static final int EXPIRED_COUPON_STATUS = 4;//已过期的优惠券状态
	public static final int ISUSED_COUPON_STATUS = 9;//已使用的优惠券状态

	public static final String COUPON_KIMS_SECURITIES = "1";//免验证优惠券
	public static final String COUPON_REDUCED_SECURITIES = "2";//满减优惠券
	
	public static final String AVAILABLE_COUPON = "available_coupon";//可用优惠券
	public static final String UNAVAILABLE_COUPON = "unavailable_coupon";//不可用优惠券
	
}
