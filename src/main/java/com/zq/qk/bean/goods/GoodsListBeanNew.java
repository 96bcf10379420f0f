/*
 * Response for a brand goods listing: data holds the goods along with the brand filter and
 * third-level category filter options shown with them.
 */
package com.zq.qk.bean.goods;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

/**
 * 品牌商品列表
 *
 */
public class GoodsListBeanNew extends BaseResponseTemp {

    public Data data;

    public static class Data {
        public ArrayList<GoodsNew> goodsList;
        public ArrayList<BrandGoodsList.BrandFilter> brandFilter;
        public ArrayList<BrandGoodsList.ScreenData> cat3Filter;   //三级分类
    }

}
