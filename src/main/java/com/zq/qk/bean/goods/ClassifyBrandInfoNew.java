/*
 * Brand tree four levels deep: data lists first-level categories, then second-level categories,
 * then countries, then brands. Each level holds a list of the next, so a brand is reached by
 * walking data down through those lists.
 */
package com.zq.qk.bean.goods;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class ClassifyBrandInfoNew extends BaseResponseTemp {

    public BrandData data;

    /**
     * An absent or empty brandCat1List leaves the tree empty.
     */
    public static class BrandData {
        public ArrayList<BrandCat1Info> brandCat1List;
    }

    public static class BrandCat1Info {
        public Integer cat1Id;
        public String catName;
        public ArrayList<BrandCat2Info> brandCat2List;
    }

    public static class BrandCat2Info {
        public Integer cat2Id;
        /**
         * isShow is a boxed Boolean and is null when omitted; testing it directly while null
         * throws NullPointerException.
         */
        public Boolean isShow;
        public String catName;
        public String catImg;
        public ArrayList<BrandCountryInfo> brandCountryList;
    }

    /**
     * countryflagImg80 holds the country's flag image beside its name and id.
     */
    public static class BrandCountryInfo {
        public Integer countryId;
        public String countryName;
        public String countryflagImg80;
        public ArrayList<BrandItemInfo> brandItemList;
    }

    public static class BrandItemInfo {
        public Integer brandId;
        public String brandName;
        public String brandLogo;
    }
}
