/*
 * Response model whose data is a friends list made of the same UserList entries as FansListBean.
 */
package com.zq.qk.bean;

import com.zq.qk.http.BaseResponseTemp;

import java.util.List;

public class FriendsListBean extends BaseResponseTemp {

    public FriendsList data;
    public static class FriendsList {
        public List<FansListBean.UserList> friendsList;

    }

}
