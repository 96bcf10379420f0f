/*
 * Response whose data carries a creation time, a comment id and a reply id, all as strings.
 */
package com.zq.qk.bean.posting;

import com.zq.qk.http.BaseResponseTemp;

/**
 *帖子评论或者回复bean
 */
public class PostCommentAndReplyBean extends BaseResponseTemp {
        public Data data;

        public class Data{
             public String ct;  //评论时间
             public String commentId; //评论id
             public String replyId; //回复id
        }


}
