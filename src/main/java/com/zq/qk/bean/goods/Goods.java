/*
 * Goods summary as listed in ad blocks and detail pages, with ids, images, title, prices as
 * strings, country, shop, stock and a type code.
 */
package com.zq.qk.bean.goods;

public class Goods {
    /**
     * GOODS_TYPE_SELF_SUPPORT is 1 and GOODS_TYPE_OVERSEAS is 2; GOODS_TYPE_KEY is a string key,
     * not a type value.
     */
    public static final int GOODS_TYPE_SELF_SUPPORT = 1;

    public static final int GOODS_TYPE_OVERSEAS = 2;

    public static final String GOODS_TYPE_KEY = "GOODS_TYPE_KEY";

    public String id;

    public String img_80;

    public String img_450;

    public String title;

    public String market_price;

    public String price_cn;

    public String country_flag_url;

    public int brand_id;

    public int cat_id;

    public String country_name;
    /**
     * type holds an int code; the two constants above name the values 1 and 2.
     */
    public int type;
    public String shop_name;

    /**
     * All prices are Strings, so any arithmetic needs parsing first.
     */
    public String price;

    public String price_ut_flag;

    public String price_purchase;
    public int inventory;

    public String finalShowPrice;
}
