/*
 * Response for the health page: @SerializedName binds each app_home_health_* key to a section
 * field inside data. Most sections are lists of BannerNew. The subject section instead groups a
 * banner, a text item and a list of ads.
 */
package com.zq.qk.bean.goods;

import com.google.gson.annotations.SerializedName;
import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

/**
 * 健康页面模型
 *
 */
public class HealthPagerBean extends BaseResponseTemp {

    public Data data;

    public class Data {
        @SerializedName("app_home_health_banner")
        public ArrayList<BannerNew> healthBannerList;
        @SerializedName("app_home_health_buy")
        public ArrayList<BannerNew> healthBuyList;
        @SerializedName("app_home_health")
        public ArrayList<app_home_health> healthList;
        @SerializedName("app_home_health_category")
        public ArrayList<BannerNew> healthCategoryList;
        @SerializedName("app_home_health_hint")
        public ArrayList<BannerNew> healthHintList;
        @SerializedName("app_home_health_subject")
        public ArrayList<app_home_health_subject> healthSubjectList;
        @SerializedName("app_home_health_recommend")
        public ArrayList<BannerNew> healthRecommendList;
    }

    public class app_home_health {


    }

    /**
     * One subject block: a heading banner, a text entry and the ads listed under it.
     */
    public class app_home_health_subject {
        public BannerNew banner;
        public BannerNew text;
        public ArrayList<BannerNew> adList;
    }
}
