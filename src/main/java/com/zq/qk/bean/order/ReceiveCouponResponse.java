/*
 * Response to claiming a coupon on the goods detail page, carrying the claimed coupon item.
 */
package com.zq.qk.bean.order;

import com.zq.qk.bean.goods.GoodsDetailBean;
import com.zq.qk.http.BaseResponseTemp;

/**
 * 详情页优惠券领取
 *
 */
public class ReceiveCouponResponse extends BaseResponseTemp {

    public GoodsDetailBean.UserCouponItem data;
}
