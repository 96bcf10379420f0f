/*
 * Response for the home-living page, built like the health page model: @SerializedName binds each
 * app_home_house_* key to a section list, mostly of BannerNew. Subject sections pair a banner and
 * a text item with GoodsBanner ads rather than BannerNew ones.
 */
package com.zq.qk.bean.goods;

import com.google.gson.annotations.SerializedName;
import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

/**
 * 居家页面模型
 *
 */
public class HousePagerBean extends BaseResponseTemp {
    public Data data;


    public class Data {
        @SerializedName("app_home_house_subject")
        public ArrayList<app_home_house_subject> houseSubjectList;
        @SerializedName("app_home_house_banner")
        public ArrayList<BannerNew> housebannerList;
        @SerializedName("app_home_house_buy")
        public ArrayList<BannerNew> houseBuyList;
        @SerializedName("app_home_house_recommend")
        public ArrayList<BannerNew> houseRecommendList;
        @SerializedName("app_home_house_category")
        public ArrayList<BannerNew> houseCategoryList;
        @SerializedName("app_home_house_hint")
        public ArrayList<BannerNew> houseHintList;
        @SerializedName("app_home_house_banner_text")
        public ArrayList<BannerNew> houseBannerTextList;
    }


    public class app_home_house_subject {
        public BannerNew banner;
        public BannerNew text;
        /**
         * GoodsBanner here, not BannerNew as in the health page subject, so the two subject types
         * cannot be swapped for each other.
         */
        public ArrayList<GoodsBanner> adList;
    }

    public class app_home_home_nav {


    }

    /**
     * A recommend block: one banner with the goods listed under it.
     */
    public class app_home_home_recommend_item {
        public BannerNew banner;
        @SerializedName("goods")
        public ArrayList<GoodsBanner> goodsList;
    }

}
