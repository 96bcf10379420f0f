/*
 * Response for the beauty home page: Data holds one list per page section, mostly BannerNew, while
 * the new goods section uses GoodsBanner.
 */
package com.zq.qk.bean.homepage;

import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.bean.goods.GoodsBanner;
import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class HomeBeautybean extends BaseResponseTemp {
    public Data data;

    public class Data {
        public ArrayList<BannerNew> app_home_beauty_banner;

        public ArrayList<BannerNew> app_home_beauty_care;

        public ArrayList<BannerNew> app_home_beauty_recommend_banner;

        public ArrayList<BannerNew> app_home_beauty_recommend_text;

        public ArrayList<BannerNew> app_home_beauty_country;

        /**
         * Nested list: the outer list holds groups, and each inner list holds that group's
         * BannerNew entries.
         */
        public ArrayList<ArrayList<BannerNew>> app_home_beauty_step;

        public ArrayList<BannerNew> app_home_beauty_brand;

        public ArrayList<BannerNew> app_home_beauty_new_banner;

        public ArrayList<GoodsBanner> app_home_beauty_new_goods;

        public ArrayList<BannerNew> app_home_beauty_hint;
    }
}
