/*
 * Response for the home navigation bar; @SerializedName maps the app_home_home_nav key to
 * homeNavList, a list of BannerNew entries.
 */
package com.zq.qk.bean.goods;

import com.google.gson.annotations.SerializedName;
import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

/**
 * 首页导航
 *
 */
public class HomeNavBean extends BaseResponseTemp {

    public Data data;

    public class Data {
        @SerializedName("app_home_home_nav")
        public ArrayList<BannerNew> homeNavList;
    }
}
