/*
 * Response for a shop page in the beauty mall: data carries the shop's profile in shop_detail and
 * its goods under shop_goods_list.list.
 */
package com.zq.qk.bean.goods;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

/**
 * 美妆商品列表
 */
public class MallGoodsList extends BaseResponseTemp {
    public Data data;

    public static class Data {
        public ShopDetail shop_detail;
        public ShopGoodsList shop_goods_list;
    }

    /**
     * Every shop field is a String, including ids, flags, free-shipping thresholds and times. Code
     * that compares shop_type with 1, or a threshold with an amount, must parse the value first.
     */
    public static class ShopDetail {
        public String id;   // 	商铺ID
        public String country_id;   //  商铺所属国家ID
        public String name;   //  商铺名称
        public String shop_type;   //    商铺类型，0 I2S商铺，1快购商铺
        public String shop_logo;   // 	商铺logo
        public String shop_logo2;   // 	商铺logo2
        public String shop_desc;   // 	商铺描述
        public String is_show_home;   // 	在美妆首页显示
        public String shop_phone;   // 	商铺电话
        public String is_show_nav;   // 	在商城栏目显示
        public String shop_link;   //  品牌文件夹英文名称，用于获取品牌文件
        public String customer_service;   //    商铺客服
        public String free_logistic_standard;   //    适用于整体订单满多少包邮
        public String free_logistic_standard_ut;   //    适用于单体订单满多少包邮
        public String return_olicy;   //    退货政策
        public String faq;   //    常见问题
        public String mt;   //  商铺修改时间
        public String ct;   // 	商铺创建时间
    }

    /**
     * Wraps the goods array one level down, so the goods are read as data.shop_goods_list.list.
     */
    public static class ShopGoodsList {
        public ArrayList<Goods> list;
    }
}
