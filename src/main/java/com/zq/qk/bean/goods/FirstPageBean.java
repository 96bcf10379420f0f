/*
 * Home-page response. Data maps each app_home_home_* key to a list, mostly of BannerNew for
 * banners, brands, categories, countries, areas and streets. The recommend section pairs one
 * banner with a list of GoodsBanner, and a sessionId comes with the page.
 */
package com.zq.qk.bean.goods;

import com.google.gson.annotations.SerializedName;
import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class FirstPageBean extends BaseResponseTemp {


    public class Data {
        @SerializedName("app_home_home_banner")
        public ArrayList<BannerNew> homeBannerList;
        @SerializedName("app_home_home_nav")
        public ArrayList<app_home_home_nav> homeNavList;
        @SerializedName("app_home_home_brand")
        public ArrayList<BannerNew> homeBrandList;
        @SerializedName("app_home_home_category")
        public ArrayList<BannerNew> homeCategoryList;
        @SerializedName("app_home_home_country")
        public ArrayList<BannerNew> homeCountryList;
        @SerializedName("app_home_home_area")
        public ArrayList<BannerNew> homeAreaList;
        /**
         * The street section is read into homeStreeList.
         */
        @SerializedName("app_home_home_street")
        public ArrayList<BannerNew> homeStreeList;
        /**
         * Each boutique entry holds one header banner and its goods tiles.
         */
        @SerializedName("app_home_home_recommend")
        public ArrayList<app_home_home_recommend_item> boutiqueList;
        /**
         * The session id is delivered with the home-page payload.
         */
        @SerializedName("sessionId")
        public String sessionId;
    }

    public Data data;
    /**
     * app_home_home_nav declares no fields, so nav entries keep none of their JSON content.
     */
    public class app_home_home_nav {
    }

    /**
     * The JSON key goods fills goodsList.
     */
    public class app_home_home_recommend_item {
        public BannerNew banner;
        @SerializedName("goods")
        public ArrayList<GoodsBanner> goodsList;
    }
}
