/*
 * Response for a topic page: data carries the page template's metadata in tmplate_list and the
 * page content as BaseAdData blocks read from the block_list key.
 */
package com.zq.qk.bean.goods;

import com.google.gson.annotations.SerializedName;
import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

/**
 * 专题模型
 */
public class SubjectModel extends BaseResponseTemp {

    public Data data;

    public class Data {
        public TmplateList tmplate_list;
        @SerializedName("block_list")
        public ArrayList<BaseAdData.Block> blockList;
    }

    public class TmplateList {
        public String id;
        public String page_name;
        public String page_type_name;
        public String page_type_id;
        public String terminal_type;
        public String ct;
    }
}
