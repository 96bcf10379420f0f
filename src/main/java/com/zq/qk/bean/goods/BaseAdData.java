/*
 * Ad-page models read with Gson. The top-level response maps data to Data, which holds a list of
 * Blocks, and each Block carries its Banner elements. The remaining nested classes model other
 * home sections (top banners, daily grabs, global and national boutique tiles, daily
 * recommendations) and are filled wherever those shapes are read.
 */
package com.zq.qk.bean.goods;

import com.google.gson.annotations.SerializedName;
import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class BaseAdData extends BaseResponseTemp {

    /**
     * The JSON key data fills this field, which is named response in Java.
     */
    @SerializedName("data")
    public Data response;

    public static class Data {
        @SerializedName("block_list")
        public ArrayList<Block> blockList;
    }

    /**
     * One ad block: its name, template id, its elements read from elemnt_list into Banner objects,
     * and counters for banners, image links and products.
     */
    public static class Block {
        public String block_name;
        public int tmplate_id;
        public int id;
        @SerializedName("elemnt_list")
        public ArrayList<Banner> bannerList;
        public int banner_num;
        public int img_hypelik_num;
        public int produ_num;
    }

    /**
     * Groups the home sections by their JSON keys, such as app_home_bigegg and
     * global_selected_big, into typed lists.
     */
    public static class TopInfo {
        @SerializedName("app_home_bigegg")
        public ArrayList<FirstPageBanner> firstPageBannerList;
        @SerializedName("app_home_grab")
        public ArrayList<EveryDayGrab> everyDayGrabList;
        @SerializedName("global_selected_big")
        public ArrayList<GlobalBoutiqueBig> globalBoutiqueBigList;
        @SerializedName("global_selected_small")
        public ArrayList<GlobalBoutiqueSmall> globalBoutiqueSmallList;
        @SerializedName("national_mall_big")
        public ArrayList<NationalMuseumBig> nationalMuseumBigList;
        @SerializedName("national_mall_small")
        public ArrayList<NationalMuseumSmall> nationalMuseumSmallList;
    }

    public static class FirstPageBanner {
        public String img_url;
        public String goods_id;
        public String content;
        public int sortby;
    }

     /**
      * A daily grab item with a time window in start_time and end_time; ct fills create_time.
      */
     public static class EveryDayGrab {
        public String brand_id;
        public String img_url;
        public String content;
        public int goods_id;
        public int sortby;
        public int id;
        public String price_cn;
        public long start_time;
        public long end_time;
        @SerializedName("ct")
        public long create_time;
        public String mk_price;
        public String country_name;
        public long last_time;
    }

     /**
      * GlobalBoutiqueBig and the three classes after it have identical fields and differ only in
      * type; all are non-static inner classes, so each belongs to an enclosing BaseAdData.
      */
     public class GlobalBoutiqueBig {
        public String img_url;
        public int sortby;
        public String id;
        public String goods_id;
        public long start_time;
        public long end_time;
        @SerializedName("ct")
        public long create_time;
    }

     public class GlobalBoutiqueSmall {
        public String img_url;
        public int sortby;
        public String id;
        public String goods_id;
        public long start_time;
        public long end_time;
        @SerializedName("ct")
        public long create_time;
    }

    public class NationalMuseumBig {
        public String img_url;
        public int sortby;
        public String id;
        public String goods_id;
        public long start_time;
        public long end_time;
        @SerializedName("ct")
        public long create_time;
    }

    public class NationalMuseumSmall {
        public String img_url;
        public int sortby;
        public String id;
        public String goods_id;
        public long start_time;
        public long end_time;
        @SerializedName("ct")
        public long create_time;
    }

    /**
     * Wraps the JSON list key as goodsList of Goods.
     */
    public static class EveryDayRecommend {
        @SerializedName("list")
        public ArrayList<Goods> goodsList;
    }
}
