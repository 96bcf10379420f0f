/*
 * Response for the checkout screen: data gives the default address with its ID card state, whether
 * an ID photo is needed, the orders to settle, and a coupon count and list. Each order splits into
 * packs, each with its goods, weight, freight rules and amounts. Pack, its Goods and FreightInfo,
 * and CouponList are inner classes, so creating them needs an enclosing instance.
 */
package com.zq.qk.bean.order;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class SettlementListRes extends BaseResponseTemp {


    public Data data;

    public static class Data {

        /**
         * 是否设置默认地址
         */
        public boolean hasDefaultAddress = true;
        public String taxFreeDesc;

        //需要填写证件照
        public boolean needIdPic;

        public DefaultAddress defaultAddress;

        public static class DefaultAddress {
            public String address;
            public String consignee;
            public long ct;
            /**
             * New addresses start marked as default and not deleted.
             */
            public boolean isDefault = true;
            public boolean isDel = false;
            public int idcardStatus;
            public boolean hasIdPic;
            public String idcard1;
            public String idcard2;
            public String idcard;
            public String id;
            public String mobile;
            public String province;
            public String userId;
            public String zipcode;

            public boolean hasOrder;

        }

        public ArrayList<Order> orderList;
        /**
         * Sent on its own; nothing here ties it to the size of userCouponList.
         */
        public int couponNum;
        public ArrayList<CouponList> userCouponList;

        public static class Order {

            /**
             * Order amounts are Strings while pack amounts are floats, so checking pack sums
             * against an order total needs parsing.
             */
            public String orderAmount;
            public String payAmount;
            public String orderTax;

            public ArrayList<Pack> packList;

            public int type;

            public class Pack {

                /**
                 * Starts as "0" rather than null for a new pack.
                 */
                public String packWeightG = "0";
                public String packFreight = "0";

                public ArrayList<Goods> goodsList;
                public FreightInfo freightInfo;
                public float packAmount;

                public int shopId;
                public int shipType;
                public String shipName;
                public String shopName;
                public String countryName;
                public String countryflagImg80;
                public String bondedAreaName;


                public float totalAmount = 0;
                public float packTax;

                public class Goods {

                    public String cartId;
                    /**
                     * 商品id
                     **/
                    public int goodsId;
                    public String goodsName;
                    public String goodsImg;
                    public String goodsImg190;
                    public String goodsImg260;
                    public String goodsImg450;
                    public String goodsPrice;
                    public String goodsPriceAll;

                    public String goodsInv;
                    public int buyNum;   //数量
                    public String attr1;   //属性1
                    public String attr2;   //属性2
                }


                /**
                 * Freight rule for the pack: String fields have float counterparts suffixed NoSun,
                 * e.g. firstWeightG and firstWeightGNoSun, while the shipping times pair a String
                 * with an int.
                 */
                public class FreightInfo {
                    public String firstWeightG;
                    public String firstWeightPriceCNY;
                    public String shippingTimeMin;
                    public String shippingTimeMax;
                    public String nextWeightG;
                    public String nextWeightPriceCNY;
                    public float transsportPriceCNY;
                    public float transsportFreePriceCNY;

                    public int shippingTimeMinNoSun;
                    public float nextWeightGNoSun;
                    public float firstWeightPriceCNYNoSun;
                    public boolean isSetFreePrice;
                    public int shippingTimeMaxNoSun;
                    public float firstWeightGNoSun;
                    public float nextWeightPriceCNYNoSun;
                    public float logisticPriceCNY;
                    public float logisticPriceCNYNoSun;
                    /**
                     * Starts true for each new FreightInfo.
                     */
                    public boolean isBondedWay = true;

                }
            }
        }

        public class CouponList {
            /**
             * couponId and couponAmount are floats here, while UserCoupon.CouponDetailInfo keeps
             * both as ints, so matching a chosen coupon by id needs a cast.
             */
            public float couponId;

            public float couponAmount;

            public float amountDoorsill;

            public String couponTitle;

            public long useTimeE;

            public long useTimeS;

        }
    }
}
