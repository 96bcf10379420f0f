/*
 * Response for one order's detail: data holds the consignee and address, the order's amounts, its
 * status and payment state, and its packages. Each Pack reuses PackageDetail.Data.ExpressInfo for
 * its tracking entry and PackageDetail.Data.Goods for its items. Changing those classes therefore
 * changes this model too.
 */
package com.zq.qk.bean.order;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class OrderDetail extends BaseResponseTemp {

    public Data data;

    public static class Data {


        public ArrayList<Pack> packList;
        public String id;
        public String consignee;
        public String mobile;
        public String province;
        public String address;
        public String zipcode;
        public int idcardStatus;   //0：未设置身份证 1：待审核 2：审核中 3：审核通过 4：审核失败


        /**
         * 订单累计需支付金额
         */
        public float payAmount;
        public int orderStatus;
        public long ct;

        public String payKind;
        public float orderDirectFreight;
        public float goodsAmount;
        public float orderLogisticFreight;
        public float orderTax;
        public float couponAmount;
        public boolean payStatus;
        /**
         * 距离订单取消剩余时间(分钟)
         */
        public int timeoutMinute;
        /**
         * 是否有可售商品个数
         */
        public boolean hasValidGoods;

        /**
         * One package within the order, with its own status, delivery mode, freight, amount and
         * tax flag.
         */
        public static class Pack {
            public String id;

            /**
             * 包裹状态(0:待确认 1：待付款 2：待发货 3：待收货 4：已完成 -1：待取货 -2：异常货)
             */
            public int packageStatus;

            public String logisticId;

            /**
             * 配送方式 0:跨境配送 1:上门自取
             */
            public int shipType;

            /**
             * 渠道类型 0:保税直邮(子订单) 1:国内直邮
             */
            public int selfType;
            public int shopId;
            public float packDirectFreight;
            public float packLogisticFreight;
            public String countryName;
            public String bondedAreaName;
            public float packageAmount;

            /**
             * A single tracking record with time and context text, shared with the package detail
             * model.
             */
            public PackageDetail.Data.ExpressInfo expressInfo;

            public String packWeightG;

            public boolean needTax;

            public String shopName;

            public String countryflagImg80;

            /**
             * Items as PackageDetail goods, each with its buy count, unit price and total price.
             */
            public ArrayList<PackageDetail.Data.Goods> goodsList;


        }
    }
}
