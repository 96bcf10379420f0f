/*
 * Status plus data; CouponData is non-static, so it needs an enclosing instance.
 */
package com.zq.qk.bean;

public class RegisterCouponInfo {
	
	public String status;
	public CouponData data;
	
	public class CouponData{
		public String str;
	}
}
