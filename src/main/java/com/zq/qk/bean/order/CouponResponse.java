/*
 * Response whose data is a plain list of Coupon entries.
 */
package com.zq.qk.bean.order;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class CouponResponse extends BaseResponseTemp {
    public ArrayList<Coupon> data;
}
