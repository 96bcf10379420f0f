/*
 * Ranking response: data holds the top users as FindBean.RecommendItem entries and a banner list.
 */
package com.zq.qk.bean.posting;

import com.google.gson.annotations.SerializedName;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子排行榜
 */
public class PostRankingBean extends BaseResponseTemp {
    public Data data;

    public static class Data {
        public List<FindBean.RecommendItem> topUserList;//会员排行榜用户列表
        /**
         * Filled from the key banner, whereas FindBean maps its bannerList from the key
         * bannerList.
         */
        @SerializedName("banner")
        public ArrayList<BannerNew> bannerList;  //banner列表
    }
}
