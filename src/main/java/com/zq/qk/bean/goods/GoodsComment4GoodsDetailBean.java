/*
 * One review as shown on a goods detail page: author, text, time, avatar, location, images, a
 * score and the goods' review count.
 */
package com.zq.qk.bean.goods;

import com.zq.qk.bean.posting.FindBean;

import java.util.ArrayList;

public class GoodsComment4GoodsDetailBean {
    public String nickName;
    public String content;
    public String ct;
    public String avatarImg;
    public String location;
    /**
     * Images reuse FindBean.ImgItem from the posting beans.
     */
    public ArrayList<FindBean.ImgItem> imgList;
    //评分
    public int score;
    //该商品评论数
    public int commentCount = 0;
}
