/*
 * Two-level category tree: data lists first-level categories, and each carries its own name, image
 * and list of second-level categories.
 */
package com.zq.qk.bean.goods;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class CategoryNew extends BaseResponseTemp {

    public ClassifyData data;

    public static class ClassifyData {
        public ArrayList<Cat1Info> cat1InfoList;
    }

    public static class Cat1Info {
        /**
         * The ids are boxed Integers, so they are null when the JSON omits them.
         */
        public Integer cat1Id;
        public String cat1Name;
        public String cat1Img;
        public ArrayList<Cat2Info> cat2InfoList;
    }

    public static class Cat2Info {
        public Integer cat2Id;
        public String cat2Name;
    }
}
