/*
 * Response wrapping a single list of FindBean.PostItem entries under data.postList.
 */
package com.zq.qk.bean.posting;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

/**发现-帖子列表bean
 */
public class PostListBean extends BaseResponseTemp {
   public Data data;

    public class Data{
        public ArrayList<FindBean.PostItem> postList;
    }
}
