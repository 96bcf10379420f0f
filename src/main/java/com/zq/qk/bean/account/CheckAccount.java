/*
 * Response from an account check: on top of the shared response base, data carries existence flags
 * and a numeric user id.
 */
package com.zq.qk.bean.account;

import com.zq.qk.http.BaseResponseTemp;

public class CheckAccount extends BaseResponseTemp {


    public Data data;

    public static class Data {
        public boolean exist;
        public boolean hasSafeInfo;
        public boolean mobile;
        public int userId;

    }
}
