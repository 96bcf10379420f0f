/*
 * Response for the user's coupons: data gives counts and lists for unused, used and expired
 * coupons. Each entry carries its amount, threshold, validity times, status and site limit.
 */
package com.zq.qk.bean.order;

import com.zq.qk.http.BaseResponseTemp;

import java.util.List;

public class UserCoupon extends BaseResponseTemp {

    public CouponInfo data;

    public static class CouponInfo {
        /**
         *
         * couponCountUnused=1    // 可用优惠卷数量
         * couponCountUsed=0  // 已使用优惠卷数量
         * couponCountExpired=0   // 已过期卷数量
         */
        public int couponCountUnused;
        /**
         * The counts are separate fields and are not derived here from the sizes of the lists.
         */
        public int couponCountUsed;
        public int couponCountExpired;
        public List<CouponDetailInfo> couponListUnused;
        public List<CouponDetailInfo> couponListUsed;
        public List<CouponDetailInfo> couponListExpired;

    }

    public static class CouponDetailInfo {

        /**
         * Site code 1, the app-only value. restrict_site_app starts with it, so a coupon counts as
         * app-only until something sets it otherwise.
         */
        public static final int COUPON_BY_APP = 1;
        /**
         * 优惠卷ID
         */
        public int couponId;
        /**
         * 折扣卷（折扣卷没有此字段），满减卷有的字段，此字段为门槛金额{"满199元可用"}
         */
        public int amountDoorsill;
        /**
         * 优惠卷金额
         */
        public int couponAmount;
        /**
         * 1：未使用，2：已使用，3：已过期
         */
        public int status;
        /**
         * 优惠卷标题
         */
        public String couponTitle;
        /**
         * 优惠卷可使用开始时间
         */
        public long useTimeS;
        /**
         * 优惠卷可使用结束时间
         */
        public long useTimeE;
        /**
         * 限定使用地方（站点为 1：仅限APP 2：站点不限）
         */
        public int restrict_site_app = COUPON_BY_APP;

        /**
         * 用于订单结算时，选择优惠卷
         */
        public boolean isChecked = false;
    }
}
