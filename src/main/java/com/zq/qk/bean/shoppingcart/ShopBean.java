/*
 * Shop entry whose public fields start as empty strings rather than null.
 */
package com.zq.qk.bean.shoppingcart;

/**
 * 店铺列表中的一个店铺
 */
public class ShopBean {
    public String shopId = "";
    public String shopName = "";
}
