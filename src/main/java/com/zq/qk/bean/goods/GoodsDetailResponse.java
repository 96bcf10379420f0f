/*
 * Goods detail response with snake_case keys. Data collects images, attribute names, the main
 * detail record, extra data, reviews, freight and tax info, coupons, other goods and app and PC
 * content images. Nested classes mirror each JSON object, and GoodsMulAttrInfoItem holds the SKU
 * and image models, including ImageUrlMode, that the top-level lists reference.
 */
package com.zq.qk.bean.goods;

import com.google.gson.annotations.SerializedName;
import com.zq.qk.http.BaseResponseTemp;
import com.zq.qk.interfaces.ISimpleImg;

import java.util.ArrayList;

public class GoodsDetailResponse extends BaseResponseTemp {
    public Data data;

    /**
     * goods_fav is an int flag, and the rest are objects or lists filled by key.
     */
    public class Data {
        public int goods_fav;
        /**
         * Gallery images are ImageUrlMode entries, whose getUrl gives the 450 size.
         */
        @SerializedName("goods_image")
        public ArrayList<GoodsMulAttrInfoItem.ImageUrlMode> goodsImageList;
        @SerializedName("goods_attr_name")
        public ArrayList<GoodsAttrName> goodsAttrNameList;
        @SerializedName("goods_detail")
        public GoodsDetail goodsDetail;
        @SerializedName("goods_ext")
        public GoodsExt goodsExt;
        @SerializedName("goods_comment")
        public GoodsComment goodsComment;
        @SerializedName("goods_new_ext")
        public GoodsNewExt goodsNewExt;
        /**
         * Coupon entries for this goods, each with counts and a receive flag.
         */
        @SerializedName("goods_coupon_info")
        public ArrayList<DetailCoupon> goodsCouponInfo;
        @SerializedName("goods_buy_other")
        public ArrayList<Goods> goodsList;
        /**
         * app_goods_content and pc_goods_content keep their JSON names; each image carries an
         * img_ratio for sizing.
         */
        public ArrayList<APPGoodsContent> app_goods_content;
        public ArrayList<PCGoodsContent> pc_goods_content;
        public ArrayList<GoodsParam> goods_param_list;
    }

    /**
     * All parameter fields, including the id and type, are strings.
     */
    public class GoodsParam {
        public String param_id;
        public String param_val;
        public String type;
        public String param_name;
    }

    public class PCGoodsContent {
        public String img;
        public float img_ratio;
    }

    public class APPGoodsContent {
        public String img;
        public float img_ratio;
    }

    /**
     * New-style extra info: a freight record, a tax code and a fee description.
     */
    public class GoodsNewExt {
        public FreightInfo freightInfo;
        /**
         * taxInfo is an int code with 1 and 2 as the values described in the note.
         */
        public int taxInfo; //1=免税 2=征税
        public String catTaxRateDesc;//商品跨境费用

        /**
         * Freight rules: first and next weight in grams with their CNY prices as strings, a
         * shipping type code, a shipping time range and transport prices.
         */
        public class FreightInfo {
            public String firstWeightG;//首重G
            public String firstWeightPriceCNY;
            public String nextWeightG;//续重
            public String nextWeightPriceCNY;
            public int shipType;//ship_type 1=海运 2=空运
            public String shippingTimeMin;//shipping_time_min
            public String shippingTimeMax;//shipping_time_max
            public String transsportFreePriceCNY;
            public String transsportPriceCNY;
        }
    }

    /**
     * The main goods record: ids, titles, brand and country, prices as strings, shop, type codes,
     * shipping flags, stock, images, link and weight.
     */
    public class GoodsDetail {
        public String id;
        public int brand_id;
        public int cat_id;
        public String title;
        public String brand_name;
        public String brand_logo;
        public String brand_logo_app; // APP单独使用Logo
        public String country_name;
        public String country_flag_url;
        public String sub_title;
        public String market_price;
        public String price;
        public String price_ut_flag;
        public String price_purchase;
        public String shop_name;
        public int shop_id;
        public String is_open;
        public int type;
        public int ship_type;
        /**
         * is_free_ship is an int code, not a boolean, so tests must compare against the coded
         * value.
         */
        public int is_free_ship;//1为包邮 2为不包
        public String ship_name;//运输方式
        public String price_cn;
        public int inventory;
        public String img_80;
        public String img_450;
        public String goods_href_link;
        public String weight_g;//重量
    }

    /**
     * count is sent separately from list, so the total may exceed the entries carried.
     */
    public class GoodsComment {
        public int count;
        public ArrayList<Comment> list;
    }

    /**
     * Extra text fields for the goods, all strings, including tax, shipping and the price units.
     */
    public class GoodsExt {
        public String id;
        public String goods_id;
        public String transport_ship; //'运输方式(1空海运2陆运)'
        public String transport_ship_ut;
        public String content;
        public String keywords;
        public String reason;//荐购理由
        public String direct_tax;//关税
        public String direct_mail_ship_ut;
        public String direct_mail_ship;
        public String last_price_ut; //价格对应的单位
        public String sale_price_ut;
    }

    public class GoodsAttrName {
        public String attribute_name;
        public int attribute_id;

    }

    /**
     * GoodsMulAttrInfo wraps a list of multi-attribute items, and GoodsSingleAttrInfo wraps a flat
     * list of SKUs.
     */
    public class GoodsMulAttrInfo {
        public ArrayList<GoodsMulAttrInfoItem> goodsMulAttrList;
    }

    public class GoodsSingleAttrInfo {
        public ArrayList<GoodsMulAttrInfoItem.SubjectAttrInfo> singleAttrList;
    }

    /**
     * One attribute value, such as a colour: its name, id and image, a gallery from sku_img_list
     * and its SKUs from size_info.
     */
    public class GoodsMulAttrInfoItem {

        public String name;
        public String id;
        public String attr_img;//颜色图片
        @SerializedName("sku_img_list")
        public ArrayList<ImageUrlMode> imgList;//banner 组图
        @SerializedName("size_info")
        public ArrayList<SubjectAttrInfo> subjectAttrList;

        /**
         * One SKU: purchase limits, images in four sizes, prices as strings and stock.
         */
        public class SubjectAttrInfo {
            public String restrict_cart;
            public String restrict_num_goods;
            public String weight_show;
            public String restrict_num_order;
            public String attr_values;
            public String subTitle;
            public ArrayList<ImageUrlMode> sku_img_list;//banner 组图
            public String title;
            public String id;
            public String goods_id;
            public String img_80;
            public String img_190;
            public String img_260;
            public String img_450;
            public String price;
            public String market_price;
            public String price_ut_flag;
            public String price_purchase;
            /**
             * inventory defaults to 0, so a SKU with no stock field reads as out of stock.
             */
            public int inventory = 0;
            public String price_cn;
            public String name;// SKU属性值名称
            public String attr_img;// 颜色图片
            public String sub_title;
        }

        /**
         * Image in four sizes; only img_450 is exposed through ISimpleImg.
         */
        public class ImageUrlMode implements ISimpleImg {
            public String img_80;
            public String img_190;
            public String img_260;
            public String img_450;

            /**
             * Returns img_450, so loaders always get the largest of the four images.
             */
            @Override
            public String getUrl() {
                return img_450;
            }
        }
    }
    /**
     * GoodsParity declares no fields.
     */
    public class GoodsParity{

    }

    /**
     * Coupon info: total, unreceived and unused counts, name, type, id and int codes for receive
     * and operation status.
     */
    public class DetailCoupon {
        public int total_num;
        public int not_receive_num;
        public String activity_name;
        public String coupon_type;
        public String coupon_id;
        public int is_receive;//是否领取
        public int oper_status;
        public int not_use_num;//剩余数量
    }
}
