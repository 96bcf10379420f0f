/*
 * Response for a user's comments with their reply chains: data.commentList holds CommentItem
 * entries, each pairing a comment with the post it belongs to.
 */
package com.zq.qk.bean.posting;

import com.zq.qk.http.BaseResponseTemp;

import java.util.List;

/**
 * 我的商品  我的评论 盖楼回复bean
 */
public class UserCommentBean extends BaseResponseTemp {
    public Data data;

    public static class Data {
        public List<CommentItem> commentList;
    }

    /**
     * 评论Bean
     */
    public static class CommentItem {

        public String avatarImg;  //头像图片
        public String ct; //发布时间
        public String nickName;  //昵称
        public String userId;  //用户id
        public String content;
        /**
         * commentId and postId are ints here, while FindBean.CommentItem holds commentId as a
         * String and FindBean.PostItem holds postId as a String.
         */
        public int commentId; //评论id
        public String commentContent; //评论内容
        public int postId; //帖子id
        public String postImg; //帖子图片
        public String postContent; //帖子内容
        public List<FindBean.ReplyItem> replyList;
        public String replyId;
        public String commentUserId;
        public String commentUserNickName;
        public int postUserId;
        public String postUserNickName;

    }
}
