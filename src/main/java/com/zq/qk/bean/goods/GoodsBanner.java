/*
 * Home goods tile that carries its own image and an optional GoodsNew, plus a type field that
 * marks which layout it is shown with.
 */
package com.zq.qk.bean.goods;

import com.zq.qk.interfaces.ISimpleImg;

public class GoodsBanner implements ISimpleImg {
    /**
     * type starts as TYPE_NORMAL (2); a tile marked TYPE_MORE (1) is set in code.
     */
    public static final int TYPE_MORE = 1;
    public static final int TYPE_NORMAL = 2;

    public int id;
    public String elemntImg;
    public String elemntName;
    public int elemntTypeId;
    public int display_local;
    public String goodsId;
    public GoodsNew goods;
    public String url;

    /* 我们加的类型来区别创立布局使用什么的 */
    public int type = TYPE_NORMAL;

    /**
     * The image URL comes from elemntImg, not from url.
     */
    @Override
    public String getUrl() {
        return elemntImg;
    }
}
