/*
 * Response for a user's home page: profile fields, friend and fan counts, and the user's posts as
 * HotPostItem entries.
 */
package com.zq.qk.bean.posting;

import com.google.gson.annotations.SerializedName;
import com.zq.qk.http.BaseResponseTemp;

import java.util.List;

/**
 * 发现-用户首页
 */
public class UserHomePageBean extends BaseResponseTemp {
  public Data data;

    public static class Data{
        public String avatarImg;
        public List<FindBean.HotPostItem> postList;
        public int friendsCount;//用户好友数
        public int fansCount; //用户粉丝数
        public int userId;
        public String nickName;
        /**
         * The JSON key isFriend fills the field friend.
         */
        @SerializedName("isFriend")
        public boolean friend=false;
    }
}
