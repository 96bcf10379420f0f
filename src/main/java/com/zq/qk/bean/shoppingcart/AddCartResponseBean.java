/*
 * Add-to-cart response: inherited base fields plus a nested data object holding cartCount.
 */
package com.zq.qk.bean.shoppingcart;

import com.zq.qk.http.BaseResponseTemp;

public class AddCartResponseBean extends BaseResponseTemp {
    public Data data;

    public class Data {
        public int cartCount;
    }
}
