/*
 * Personal-center response: one data object with the user's nick, avatar and counters for coupons,
 * orders, messages, score, fans and friends.
 */
package com.zq.qk.bean.account;

import com.zq.qk.http.BaseResponseTemp;

public class PersonalCenterBean extends BaseResponseTemp {
    /**
     * Data is a non-static inner class, so each instance belongs to an enclosing
     * PersonalCenterBean.
     */
    public class Data {
        public int userCouponCount;
        public int userOrderCountNotPaid;
        public int userOrderCountNotReceived;
        public String userNick;
        public int userMsgCount;
        public int userScore;
        public String avatarImg;
        public int fanNum;
        public int friendNum;
    }
   public Data data;
}
