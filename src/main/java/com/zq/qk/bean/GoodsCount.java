/*
 * Response wrapper whose data holds a single count, all_num.
 */
package com.zq.qk.bean;

public class GoodsCount {
    public GoodCount data;
    public String s_app_id;
    public String status;

    public static class GoodCount{
        /**
         * Boxed Integer, so it can be null, and unboxing a null throws.
         */
        public Integer all_num;
    }
}
