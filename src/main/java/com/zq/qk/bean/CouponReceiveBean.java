/*
 * Holds a status, an app id and a list of coupons, each with amount, amount_doorsill, start and
 * end kept as unparsed strings.
 */
package com.zq.qk.bean;

import java.util.List;

public class CouponReceiveBean {

    public String s_app_id;

    public String status;

    public CouponList data;

    public static class CouponList {
        public List<Coupon> list;
    }

    public static class Coupon{

        public String id;

        public String amount;

        public String end;

        public String start;

        public String amount_doorsill;

        public String title;

        public String type;

    }

}
