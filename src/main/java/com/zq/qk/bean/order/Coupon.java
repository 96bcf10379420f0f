package com.zq.qk.bean.order;

public class Coupon {
    /**
     * These constants are string keys for coupon values; they are not values themselves.
     */
    public static final String COUPON_ID = "coupon_id";
    public static final String AVAILABLE_COUPON_NUMBER = "available_coupon_number";
    public static final String COUPON_AMOUNT = "coupon_amount";
    public static final String SETTLEMENT_AMOUNT = "settlement_amount";
    /**
     * 优惠券ID
     */
    public String id;
    /**
     * 优惠券满折减类型 1：满减 2：满折
     */
    public String coupon_type;
    /**
     * 满折或满减优惠券金额单位描述 1：元 2：折
     */
    public String coupon_amount_type;
    /**
     * 优惠券金额 此处格式 满减卡：199（元）；满折卡：9.5（折）
     */
    public String coupon_type_amount;
    /**
     * 优惠券分类英文
     * discount:折扣
     * reduction:满减
     */
    public String coupon_type_title;
    /**
     * 优惠券分类标题
     */
    public String title;
    /**
     * 优惠券描述
     */
    public String coupon_desc;
    /**
     * Kept as a string; parse it before doing any arithmetic.
     */
    public String amount;
    /**
     * 优惠券门槛最小金额
     */
    public String amount_doorsill;
    /**
     * 优惠券活动名
     */
    public String activity_name;
    /**
     * 优惠券使用开始时间
     */
    public String start;
    /**
     * 优惠券使用结束时间
     */
    public String end;


    /**
     * 剩余可领/可兑换
     */
    public String not_receive_num;
    /**
     * 已领/已兑换
     */
    public String not_use_num;
    /**
     * 总发放量/总兑换量
     */
    public String total_num;

    /**
     * -1：不可领【已领完】
     * 0：已过期
     * 1：使用中
     */
    public int oper_status;


    /**
     * 1：已领取
     * 0：未领取
     */
    public int is_receive;


    /**
     * 最外层type 0：未开始 1：失效（至已过期tab） 2：已使用
     */
    public int type;
    /**
     * cat_id and the use_time range are strings as delivered, not parsed timestamps.
     */
    public String cat_id;
    public String use_time_s;
    public String use_time_e;
    /**
     * 已过期/已开放
     */
    public String use_time;
    /**
     * 品牌/优惠券
     */
    public String coupon_title_by_cat;
    /**
     * 是否已过期
     */
    public String oper_status_name;
    /**
     * 0：品牌 秒杀
     * 1：商品分类
     */
    public String cat_status;
}
