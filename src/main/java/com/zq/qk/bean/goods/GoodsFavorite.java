/*
 * Favourites response: data is a list of saved goods, each with ids, shop, prices as strings,
 * stock, country, link and images in four sizes.
 */
package com.zq.qk.bean.goods;

import com.zq.qk.http.BaseResponseTemp;

import java.util.List;

public class GoodsFavorite extends BaseResponseTemp {


    /**
     * data is a List directly, with no wrapper object as in most responses here.
     */
    public List<Data> data;

    public static class Data {
        public String shopName;
        public String goodsPriceO;
        /**
         * ct is read as a long, unlike the string ct fields in other beans.
         */
        public long ct;
        public int id;
        public int userId;
        public int goodsInv;
        public String goodsPrice;
        public String title;
        public String goodsHrefLink;
        public int goodsId;
        public String countryflagImg80;
        public String countryName;
        public String goodsImg80;
        public String goodsImg190;
        public String goodsImg260;
        public String goodsImg450;
    }
}
