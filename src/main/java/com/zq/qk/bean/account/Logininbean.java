/*
 * Login response: data holds the user's profile strings, a session id and two flags; userId is
 * text here, not an int as in CheckAccount.
 */
package com.zq.qk.bean.account;

import com.zq.qk.http.BaseResponseTemp;

public class Logininbean extends BaseResponseTemp {


    public userinfo data;

    public static class userinfo {
        public String user_nick;
        public String user_name;
        /**
         * The session id arrives inside the login body, and the caller takes it from here.
         */
        public String sessionId;
        public String avatar_img;
        public String email;
        public String userId;
        public boolean mergeCart;
        public boolean hasBindMobile;

    }
}
