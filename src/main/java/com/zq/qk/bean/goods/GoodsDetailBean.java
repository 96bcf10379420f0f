/*
 * Goods detail response used for SKU selection. Data names two attribute dimensions and lists
 * their values, plus recommended goods and user coupons. The other inner classes model parameters,
 * goods info and detail images; ImgItem supplies its image through ISimpleImg.
 */
package com.zq.qk.bean.goods;

import com.google.gson.annotations.SerializedName;
import com.zq.qk.http.BaseResponseTemp;
import com.zq.qk.interfaces.ISimpleImg;

import java.util.ArrayList;

public class GoodsDetailBean extends BaseResponseTemp {

    public Data data;

    /**
     * defaultKey sits beside the two attribute lists; goodsAttr1Name and goodsAttr2Name label
     * those lists.
     */
    public class Data {
        public String defaultKey;
        public String goodsAttr1Name;
        public String goodsAttr2Name;

        @SerializedName("goodsAttr1Info")
        public ArrayList<GoodsAttrItem> goodsAttr1List;
        @SerializedName("goodsAttr2Info")
        public ArrayList<GoodsAttrItem> goodsAttr2List;
        @SerializedName("goodsRecommendInfo")
        public ArrayList<RecommendGoodsItem> recommendGoodsList;
        @SerializedName("userCouponInfo")
        public ArrayList<UserCouponItem> userCouponList;
    }

    /**
     * Coupon fields: threshold and amount as strings, ratio as a float, and the use window as
     * ints.
     */
    public class UserCouponItem {
        public String couponTitle;
        public int couponTypeId;
        public String amountDoorsill;
        public String couponAmount;
        public int useTimeS;
        public int useTimeE;
        public float ratio;
        public int status;
    }

    public class RecommendGoodsItem {
        public String goodsImg;
        public String id;
        public String goodsPrice;
        public String title;
        public int goodsInv;
    }

    /**
     * isChecked starts false and is not in the JSON model, so it holds the local selection state
     * of an attribute value.
     */
    public class GoodsAttrItem {
        public boolean isChecked = false;
        public String attrValName;
        public String attrValId;
        public String attrValImg;
    }

    public class GoodsParam {
        public String paramName;
        public String paramValue;
    }

    public class GoodsContentImgItem{

    }

    /**
     * GoodsItem may declare static finals inside a non-static inner class because they are
     * compile-time constants; SELFTYPE is 1 and OVERSEAS is 2.
     */
    public class GoodsItem{
        public static final int SELFTYPE=1;
        public static final int OVERSEAS=2;
        public int id;
        public int brandId;
        public String title;
        public String shopName;
        public String brandName;
        public String countryName;
        public String subTitle;
        public String goodsPrice;
        public String goodsPriceO;
        public String goodsFreight;//国内运费
        public String goodsTax;//关税
        public int shippingTimeMin;
        public int shippingTimeMax;
        /**
         * selfType defaults to SELFTYPE (1) when nothing sets it.
         */
        public int selfType=SELFTYPE;
        public String brandLogo;
        public String countryflagImg80;
        public boolean isFav;//是否收藏
        public int goodsInv;//库存

    }

    /**
     * Detail image whose URL comes from img; ratio defaults to 0 when absent.
     */
    public class ImgItem implements ISimpleImg{
        public String img;
        public float ratio=0;

        @Override
        public String getUrl() {
            return img;
        }
    }
}
