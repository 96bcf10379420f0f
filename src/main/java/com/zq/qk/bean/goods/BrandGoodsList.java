/*
 * Brand page response: data gives the brand's banner, logo, name, description and flag, its filter
 * groups, its goods and hot goods, and a category filter. BrandFilter groups ScreenData entries
 * under a first name, and both are Serializable so they can be passed inside a Bundle or Intent.
 */
package com.zq.qk.bean.goods;

import com.zq.qk.http.BaseResponseTemp;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandGoodsList extends BaseResponseTemp {

    public BrandInfo data;

    public static class BrandInfo {

        public String banner;
        public String logo;
        public String name;
        public String nameFirst;
        public String brandDesc;
        public String countryflagImg80;
        public ArrayList<BrandFilter> brandFilter;
        public ArrayList<GoodsNew> goodsList;
        public ArrayList<GoodsNew> goodsHotList;
        public ArrayList<ScreenData> cat3Filter;
    }

    // 一级单项信息
    public static class BrandFilter implements Serializable {
        /**
         * firstName labels the group, and brandList holds the entries under it.
         */
        public String firstName;
        public ArrayList<ScreenData> brandList;
    }
    //二级单项数据
    public static class ScreenData implements Serializable {
        public String name;
        public int id;
        /**
         * isSelected is a boxed Boolean, so it is null until set, and unboxing it in a condition
         * while null throws NullPointerException.
         */
        public Boolean isSelected;
        public String firstName;
    }

}
