/*
 * Response model for a follower list: data gives counts of new and total followers plus one
 * UserList entry per user. FriendsListBean reuses UserList.
 */
package com.zq.qk.bean;

import com.zq.qk.http.BaseResponseTemp;

import java.util.List;

public class FansListBean extends BaseResponseTemp {

    public FansList data;

    public static class FansList {
        public int fansNew;
        public int  fansCount;
        public List<UserList> userList;

    }

    public static class UserList{
        public boolean isFriend;
        public String nickName;
        public String avatarImg;
        public int userId;

    }
}
