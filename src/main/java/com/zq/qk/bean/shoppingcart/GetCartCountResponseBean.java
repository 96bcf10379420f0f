/*
 * Cart-count response: inherited base fields plus a nested data object carrying cartCount.
 */
package com.zq.qk.bean.shoppingcart;

import com.zq.qk.http.BaseResponseTemp;

public class GetCartCountResponseBean extends BaseResponseTemp {
    public Data data;

    public class Data {
        public int cartCount;
    }
}
