/*
 * Models a favorites reply: paging strings all_num and all_page, three filter lists of id and name
 * pairs for brand, cat and shop, and a list of goods entries. No method links the filters to the
 * entries; that matching is up to callers.
 */
package com.zq.qk.bean;

import java.util.ArrayList;

public class Favoritebean {

    public String status;

    public favoriteinfo data;

    /**
     * all_num and all_page are strings, so a caller must parse them before paging arithmetic.
     */
    public static class favoriteinfo{
        public String all_num;
        public String all_page;
        public ArrayList<bcsinfo> brand;
        public ArrayList<bcsinfo> cat;
        public ArrayList<bcsinfo> shop;
        public ArrayList<listinfo> list;

    }

    /**
     * Shared by the brand, cat and shop lists, so one entry type serves all three filters.
     */
    public static class bcsinfo{
        public bcsinfo(String id, String name) {
            super();
            this.id = id;
            this.name = name;
        }

        /**
         * Needed because declaring the two-argument constructor removes the implicit no-argument
         * one.
         */
        public bcsinfo() {
            super();
        }

        public String id;
        public String name;
    }

    /**
     * Besides id it has fav_id, so the favorite record and the goods record are identified
     * separately.
     */
    public static class listinfo{
        public String brand_id;
        public String brand_name;
        public String cat_id;
        public String country_flag_url;
        public String country_name;
        public String ct;
        public String discount;
        public String fav_id;
        public String fav_num;
        public String goods_link;
        public String goods_sn;
        public String id;
        public String img;
        public String img_260;
        public String img_450;
        public String img_80;
        public String is_command;
        public String is_free_ship;
        public String is_good;
        public String is_hot;
        public String is_open;
        public String market_price;
        public String mt;
        public String open_time;
        public String order_num;
        public String p_cat;
        public String price;
        public String price_cn;
        public String price_ut;
        public String price_ut_flag;
        public String promotion_end_time;
        public String promotion_start_time;
        public String ship_name;
        public String ship_type;
        public String shop_id;
        public String shop_name;
        public String sub_title;
        public String title;
    }
}
