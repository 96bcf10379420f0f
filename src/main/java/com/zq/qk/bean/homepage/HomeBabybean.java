/*
 * Response for the baby home page: Data holds one field per page section, mostly BannerNew lists.
 * A second banner list and a second subject list sit alongside the first ones. Each subject entry
 * groups a text item, a banner and the ads under it.
 */
package com.zq.qk.bean.homepage;

import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class HomeBabybean extends BaseResponseTemp {
    public Data data;

    public class Data {
        public ArrayList<BannerNew> app_home_baby_banner;

        public ArrayList<BannerNew> app_home_baby_banner2;

        public ArrayList<BabySubjectItem> app_home_baby_subject;

        public ArrayList<BabySubjectItem> app_home_baby_subject2;

        public ArrayList<BannerNew> app_home_baby_banner_category;

        public ArrayList<BannerNew> app_home_baby_banner_text;

        public ArrayList<BannerNew> app_home_baby_brand;

        public ArrayList<BannerNew> app_home_baby_hint;

    }

    public class BabySubjectItem {

        public BannerNew text;
        public ArrayList<BannerNew> adList;
        public BannerNew banner;
    }
}
