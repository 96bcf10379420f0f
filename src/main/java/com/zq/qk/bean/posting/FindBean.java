/*
 * Gson-mapped model of the discovery page response. Its data holds a banner list, several post
 * lists, a hot-post list, a recommend-for-you list and a top-user list. Post lists use PostItem,
 * which nests images, comments with their reply chains, approving users and goods, and the other
 * posting beans reuse these nested types. Data, ImgItem, PostItem, GoodsItem, HotPostItem,
 * RecommendItem and StarItem are inner classes, so code outside needs a FindBean instance to
 * create them with new. ApprovalItem, CommentItem and ReplyItem are static and need no such
 * instance.
 */
package com.zq.qk.bean.posting;

import com.google.gson.annotations.SerializedName;
import com.zq.qk.bean.goods.BannerNew;
import com.zq.qk.http.BaseResponseTemp;

import java.io.Serializable;
import java.util.ArrayList;

/**找
 */
public class FindBean extends BaseResponseTemp {

    public Data data;

    public class Data {
        public ArrayList<BannerNew> bannerList;

        @SerializedName("postListBeauty")
        public ArrayList<PostItem> beautyPostList;

        @SerializedName("postListFriend")
        public ArrayList<PostItem> friendPostList;   //朋友帖子列表

        @SerializedName("postListHealth")
        public ArrayList<PostItem> healthPostList;    //健康帖子列表

        @SerializedName("hotPost")
        public ArrayList<HotPostItem> hotPostList;    //轮播图帖子列表

        @SerializedName("postListHouse")
        public ArrayList<PostItem> housePostList;   //居家帖子列表

        /**
         * Without an annotation this field is matched to the key postListBaby by its own name, so
         * renaming it would stop it being filled.
         */
        public ArrayList<PostItem> postListBaby;   //亲子帖子列表

        @SerializedName("postListRecommendForYou")
        public ArrayList<RecommendItem> recommendForYouList;   //为你推荐帖子列表

        @SerializedName("postListRecommend")
        public ArrayList<PostItem> recommendPostList;  //推荐帖子列表

        @SerializedName("topUserList")
        public ArrayList<StarItem> starList;   //星标用户列表
    }

    public class ImgItem implements Serializable{
        public String bigImg;
        public String smallImg;
        /**
         * postId is an int here, while PostItem carries postId as a String, so matching an image
         * to its post needs a conversion.
         */
        public int postId;
    }

    /**
     * 帖子列表
     */
    public class PostItem {
        public String avatarImg;  //头像
        public String content; //内容
        public String ct; //发布时间
        public int userId;  //用户id
        public String nickName; //用户昵称
        /**
         * postId is a String while userId is an int; ApprovalItem keeps userId as a String, so
         * comparing users across these types needs a conversion.
         */
        public String postId;//帖子id
        public ArrayList<ImgItem> imgList;  //帖子图片列表
        public ArrayList<CommentItem> commentList;  //评论列表
        public ArrayList<ApprovalItem> approvalUserList;  //点赞用户列表
        public ArrayList<GoodsItem> goodsList;  //商品列表
        public String location; //定位地址
        public int score;  //积分
        public int approvalCount=0;   //点赞数量
        public int commentCount=0;  //评论数量
        public boolean approved=false; //是否已经点赞

        public boolean essence=false;   //精华帖
        public boolean friend=false;   //好友可见
        public boolean identify=false;  //用户是否认证
    }

    /**
     * 点赞Bean
     */
    public static class ApprovalItem implements Serializable{
        public String avatarImg;  //头像图片
        public String nickName;  //昵称
        public String userId; //用户id
        public boolean isFriend;   //是否好友
    }

    /**
     * 商品Bean
     */

    public class GoodsItem implements Serializable{
        public int id;    //商品id
        public String img;    //商品图片
        public String title;   //商品标题
        public String subTitle;  //商品副标题
        public String goodsPrice; //商品价格
    }

    /**
     * 评论Bean
     * 弹幕评论（漂浮评论）  shouldFloat bool
     */
    public static class CommentItem {
        /**
         * commentId is a String here, whereas UserCommentBean.CommentItem holds commentId as an
         * int.
         */
        public String commentId;
        public String userId;
        public String content;
        public String userName;
        public String avatarImg;
        public String ct; //发布时间
        public ArrayList<ReplyItem> replyList;  //评论下面盖楼的评论列表

        public boolean shouldFloat=false;   //是否悬浮
    }

    /**
     * 盖楼评论Bean
     */
    public static class ReplyItem {
        public String commentId;
        public String user1Id;
        public String user1Name;   //用户A
        public String user2Id;
        public String user2Name;   //用户Name
        public String content;
        public String ct; //发布时间
    }

    /**
     * 热门帖
     */
    public class HotPostItem {
      public String avatarImg;  //头像
      public String content; //内容
      public String ct; //发布时间
      public int userId;  //用户id
      public String nickName; //用户昵称
      public int postId;
      public String img;
      /**
       * isApproved and approved are separate JSON keys filled independently; nothing in this class
       * keeps them in agreement.
       */
      public boolean isApproved=false;
      public int approvalCount=0;   //点赞数量
      public boolean approved=false; //是否已经点赞
      public int commentCount=0;  //评论数量
      public boolean essence=false;

      public boolean identify=false;  //用户是否认证
    }

    /**
     * 为你推荐
     */
   public class RecommendItem {
       public String userId;
       public String avatarImg;
       public String nickName;
       public ArrayList<ImgItem> imgList;
       public boolean isFriend = false;
   }

    /**
     * 明日之星
     */
   public class StarItem {
       public String userId;
       public String avatarImg;
   }
}
