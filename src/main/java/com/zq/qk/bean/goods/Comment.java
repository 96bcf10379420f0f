/*
 * One product review: content, status, time, type, author, an attribute name/value pair and an
 * optional reply.
 */
package com.zq.qk.bean.goods;

public class Comment {
    public String content;

    public boolean is_reply;

    public class  OrderGoodsAttr{
        public String name;
        public String value;
    }
    public class CommentReply{
        public String content;
        public String ct;
    }



    public int status;
    public String ct;

    public int type;

    public String user_name;
    public OrderGoodsAttr order_goods_attr;
    public CommentReply comment_reply;

    /**
     * Sets is_reply to false, which is already the default for a boolean field.
     */
    public Comment(){
        is_reply = false;
    }
}
