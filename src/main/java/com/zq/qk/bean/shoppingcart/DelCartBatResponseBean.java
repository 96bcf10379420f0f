/*
 * Batch cart-delete response: inherited base fields plus one boolean data result.
 */
package com.zq.qk.bean.shoppingcart;

import com.zq.qk.http.BaseResponseTemp;

public class DelCartBatResponseBean extends BaseResponseTemp {
    public boolean data;
}
