/*
 * One goods entry in a listing, with images at four sizes, display prices, shop and country
 * details, and stock.
 */
package com.zq.qk.bean.goods;

import java.io.Serializable;

public class GoodsNew implements Serializable {

	public String id;
	public String goodsId;
	public String goodsImg190;
	public String goodsImg260;
	public String goodsImg450;
	public String goodsImg80;
	public String title;
	public String subTitle;
	public String goodsPriceO;
	public String goodsPrice;
	public String finalShowPrice;
	public String shopName;
	public String countryName;
	public String countryflagImg80;
	public boolean isRelevance;
	public String goodsHrefLink;
	/**
	 * 库存
	 */
	public int inventory;
	/**
	 * Defaults to true, so an item is removable unless something sets it false.
	 */
	public boolean isAllowRemove=true;
}
