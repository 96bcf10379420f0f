/*
 * Response whose data holds an int score and a list of FindBean.PostItem posts.
 */
package com.zq.qk.bean.posting;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class GoodsCommentBean extends BaseResponseTemp {
   public Data data;

    public class Data{
       public int score;
       public ArrayList<FindBean.PostItem> postList;
    }
}
