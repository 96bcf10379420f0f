/*
 * Models the brand hall response: data holds a top section, which pairs a template list with
 * content blocks, and a list of brand groups, each titled by a letter and holding its brands;
 * every field is public and mutable, and every scalar, ids and counts included, is a String.
 */
package com.zq.qk.bean.goods;

import com.zq.qk.net.BaseResponse;

import java.util.List;

/**
 * 品牌馆 模型对象
 */
public class BrandInfo extends BaseResponse {
    /**
     * Stays null until assigned, so readers must check it before walking into top_brand or
     * brand_list.
     */
    public Data data;

    public static class Data {
        public TopBrand top_brand;
        public List<BrandList> brand_list;
    }

    public static class TopBrand {
        public Category.TmplateList tmplate_list;
        public List<BlockList> block_list;
    }

    /**
     * One content block of the top section; its elemnt_list holds Banner items, and the *_num
     * counts are Strings that must be parsed before any arithmetic.
     */
    public static class BlockList {
        public String block_name;
        public String id;
        public String tmplate_id;
        public List<Banner> elemnt_list;
        public String htext;
        public String hlink;
        public String word;
        public String img;
        public String img_hypelik_num;
        public String banner_num;
        public String produ_num;

    }

    /**
     * One letter group: brand_letter_name is the heading and brand_letter_list the brands filed
     * under it.
     */
    public static class BrandList {
        public String brand_letter_name;
        public List<BrandLetterList> brand_letter_list;
    }

    public static class BrandLetterList {
        public String id;
        public String cat_id;
        public String name;
        public String name_first;
        public String logo;
        public String is_show;
        public String is_hot_pc;
        public String is_hot_app;
        public String web_site;
        public String country_id;
        public String oper_name;
        public String brand_desc;
        public String ct;
        public String mt;
        public String is_del;
        public String keywords;
        public String is_show_nav;
        public String is_show_all;
        public String logo2;
        public String shop_site;
        public String sortby;
    }
}
