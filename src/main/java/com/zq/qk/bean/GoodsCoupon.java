package com.zq.qk.bean;

import java.util.List;

/**
 * data is a bare list here, not a wrapper object.
 */
public class GoodsCoupon {

    public String s_app_id;

    public String status;

    public List<Coupon> data;

    public static class Coupon{

        public String activity_name;

        /**
         * A list of strings, one for each coupon type name.
         */
        public List<String> coupon_type;

    }

}
