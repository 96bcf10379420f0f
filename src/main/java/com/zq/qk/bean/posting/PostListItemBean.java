/*
 * Response wrapping data.postList as FindBean.HotPostItem entries, the same type FindBean uses for
 * hotPost.
 */
package com.zq.qk.bean.posting;

import com.zq.qk.http.BaseResponseTemp;

import java.util.List;

/**
 * 帖子 横向 滚动列表 bean
 */
public class PostListItemBean extends BaseResponseTemp {
    public PostList data;


    public static class PostList {
        public List<FindBean.HotPostItem> postList;
    }
}
