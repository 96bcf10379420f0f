/*
 * Brand classification model: one image plus a list of countries, each holding a list of brands
 * with logo, name and id.
 */
package com.zq.qk.bean.goods;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class ClassifyBrandInfo extends BaseResponseTemp {

    /**
     * These fields sit at the top level, not under a data field as in the other responses here.
     */
    public String classifyBrandImage;
    public ArrayList<ChildCountries> childs;

    public static class ChildCountries {

        public String CountriesName;
        public String CountriesLogo;
        public ArrayList<ChildBrand> childBrands;
    }

    public static class ChildBrand {

        public String brandLogo;
        public String brandName;
        public int brandId;
    }
}
