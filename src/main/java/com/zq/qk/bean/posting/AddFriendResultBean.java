/*
 * Response whose data wraps a single boolean named result.
 */
package com.zq.qk.bean.posting;

import com.zq.qk.http.BaseResponseTemp;

public class AddFriendResultBean extends BaseResponseTemp {
    public Result data;

    public static class Result {
        public boolean result;
    }
}
