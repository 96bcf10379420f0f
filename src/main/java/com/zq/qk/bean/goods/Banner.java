/*
 * Banner element read from ad JSON, with an optional nested Goods, timing values and prices; it
 * serves as an image source through ISimpleImg.
 */
package com.zq.qk.bean.goods;

import com.google.gson.annotations.SerializedName;
import com.zq.qk.interfaces.ISimpleImg;

public class Banner implements ISimpleImg {

    public int block_id;
    public String btarget_ext;
    public String btarget_id;
    public int display_local;
    public String elemnt_name;
    public String status;
    public int id;
    public int atarget_id;
    /**
     * Gson fills goods from the JSON key goods_info.
     */
    @SerializedName("goods_info")
    public Goods goods;
    public int goods_id;
    public String link_category_name;
    public int elemnt_type_id;
    public long end_time;
    public long start_time;

    public String elemnt_img;
    public String price;
    public String price_cn;
    public String url;

    /**
     * getUrl returns elemnt_img rather than url, so anything loading the banner through ISimpleImg
     * shows the element image.
     */
    @Override
    public String getUrl() {
        return elemnt_img;
    }
}
