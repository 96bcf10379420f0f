/*
 * Banner element with camelCase fields, image size and a nested GoodsNew; FirstPageBean and
 * GoodsBanner use it as an image source through ISimpleImg.
 */
package com.zq.qk.bean.goods;

import com.zq.qk.interfaces.ISimpleImg;

public class BannerNew implements ISimpleImg {

    public String id;
    public String elemntImg;
    public String elemntName;
    public int elemntTypeId;
    public String htext;
    public String atargetId;
    public String btargetId;
    public String btargetExt;
    public int displayLoca;
    public int styleId;
    public String alt;
    public String htextName;
    public String htextLink;
    public int elemntImgWidth;
    public int elemntImgHeight;
    public int startTime;
    public int endTime;
    public GoodsNew goods;

    /**
     * The image URL comes from elemntImg; elemntImgWidth and elemntImgHeight are kept beside it.
     */
    @Override
    public String getUrl() {
        return elemntImg;
    }
}
