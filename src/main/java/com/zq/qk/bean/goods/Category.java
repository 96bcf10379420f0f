/*
 * Category page response: data lists blocks, and each block holds an element list that splits into
 * category and brand Banner lists. TmplateList describes a page template with the same all-string
 * style.
 */
package com.zq.qk.bean.goods;

import com.zq.qk.http.BaseResponseTemp;

import java.util.List;

public class Category extends BaseResponseTemp {

    public CategoryData data;

    public static class CategoryData {
        public List<BlockList> block_list;
    }

    /**
     * Every field here is a String, including the ids and counters, so numeric use needs parsing.
     */
    public static class BlockList {
        public String id;
        public String tmplate_id;
        public String block_name;
        public String banner_num;
        public String img_hypelik_num;
        public String produ_num;
        public String htext;
        public String hlink;
        public ElemntList elemnt_list;
        public String img;
        public String word;
    }

    /**
     * Both lists reuse Banner, so each category or brand entry exposes its image through
     * Banner.getUrl.
     */
    public static class ElemntList {
        public List<Banner> category_list;
        public List<Banner> brand_list;
    }

    /**
     * TmplateList is not referenced by the other types in this file.
     */
    public static class TmplateList {
        public String id;
        public String page_name;
        public String page_type_id;
        public String page_type_name;
        public String terminal_type;
        public String ct;
    }
}
