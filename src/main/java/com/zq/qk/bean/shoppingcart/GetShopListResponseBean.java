/*
 * Shop-list response: inherited base fields plus a list of ShopBean entries.
 */
package com.zq.qk.bean.shoppingcart;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class GetShopListResponseBean extends BaseResponseTemp {
    public ArrayList<ShopBean> shopList;
}
