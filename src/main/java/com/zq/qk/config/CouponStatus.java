/*
 * Integer claim-state codes for a coupon, running from 1 to 3 with no gaps.
 */
package com.zq.qk.config;

/**
 * 优惠券状态：1未领取,2已领取,3已抢光
 */
public class CouponStatus {
	public static final int UNRECEIVED = 1;// 未领取
	public static final int HAS_RECEIVED = 2;// 已领取
	public static final int SOLD_OUT = 3;// 已抢光

}
