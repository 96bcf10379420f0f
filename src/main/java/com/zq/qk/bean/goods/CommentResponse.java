/*
 * Review list response: data gives a count, a star total and the Comment list.
 */
package com.zq.qk.bean.goods;

import com.google.gson.annotations.SerializedName;
import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class CommentResponse extends BaseResponseTemp {


    public class Data {
        public int count;
        public int sum_star;
        /**
         * Gson fills comments from the JSON key list.
         */
        @SerializedName("list")
        public ArrayList<Comment> comments;
    }
    public Data data;
}
