/*
 * Response whose data returns the new post's id as a String.
 */
package com.zq.qk.bean.posting;

import com.zq.qk.http.BaseResponseTemp;

/**
 * 发布帖子成功数据
 */
public class ReleaseSuccessBean  extends BaseResponseTemp{

    public Data data;

    public class Data{
        public String postId;  //发布帖子的id
    }
}
