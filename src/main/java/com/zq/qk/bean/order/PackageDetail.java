/*
 * Response for one package's detail: data puts the package's own status, freight, tax and goods
 * together with order-level amounts. It also carries the consignee's address, ID card status and
 * the payment state. The static nested ExpressInfo and Goods classes are reused by
 * OrderDetail.Pack.
 */
package com.zq.qk.bean.order;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

/**
 * 包裹详情
 */
public class PackageDetail extends BaseResponseTemp {


    public Data data;

    public static class Data {
        public String id;

        // 盒子状态
        public int packageStatus;
        /**
         * Same codes as in OrderDetail.Pack: shipType 0 is cross-border, 1 is self-pickup;
         * selfType 0 is bonded direct mail, 1 is domestic direct mail.
         */
        public int shipType;
        public int selfType;
        /**
         * 所有盒子订单金额
         */
        public float packageAmount;
        public String consignee;

        public String mobile;
        public String province;
        public String packWeightG;
        // 是否需要交税
        public boolean needTax;

        public String address;
        public String zipcode;

        public String bondedAreaName;

        /**
         * Freight for this package; the two order-prefixed freights after it are for the whole
         * order.
         */
        public float packLogisticFreight;

        public float packDirectFreight;

        public float orderLogisticFreight;

        public float orderDirectFreight;

        public float couponAmount;
        /**
         * 只是为了区分自取物流,显示用
         */
        public String countryflagImg80;

        /**
         * 只是为了区分自取物流,显示用
         */
        public String countryName;

        public long ct;
        public float goodsAmount;
        public int orderStatus;

        public int idcardStatus;   //0：未设置身份证 1：待审核 2：审核中 3：审核通过 4：审核失败

        public boolean payStatus;
        public float payAmount;
        public String payKind;

        public int shopId;
        public String shopName;

        /**
         * 距离订单取消剩余时间(分钟)
         */
        public int timeoutMinute;

        //物流单编号,上门自取时，物流单编号会和包裹id相同
        public String logisticId;


        /**
         * Tax for this package alone, kept beside the needTax flag above.
         */
        public float packTax;
        public ArrayList<Goods> goodsList;

        /**
         * 是否有可售商品个数
         */
        public boolean hasValidGoods;


        public static class ExpressInfo {
            public String time;
            public String context;
        }

        public ExpressInfo expressInfo;

        /**
         * An item in the package, shared with OrderDetail.Pack; of the goods image sizes used in
         * other models it has only 450 and 260.
         */
        public static class Goods {


            public float goodsPrice;
            public String goodsImg450;
            public String goodsImg260;

            public String goodsId;

            public String attr1;
            public String attr2;


            public String goodsName;
            /**
             * 购买数量
             */
            public int buyNum;


            public long ct;
            public long mt;
            /**
             * 商品总价
             */
            public float allPrice;


        }


    }
}
