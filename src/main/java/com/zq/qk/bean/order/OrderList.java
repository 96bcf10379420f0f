/*
 * Response for the user's order list: each order carries its status, timestamps, payment state and
 * packages, and each package carries delivery details and its goods. The nested classes are inner
 * (non-static), so code outside must create them through an enclosing instance, e.g. data.new
 * OrderListItem().
 */
package com.zq.qk.bean.order;

import com.zq.qk.http.BaseResponseTemp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderList extends BaseResponseTemp {
    public Data data;

    public class Data {
        public ArrayList<OrderListItem> orderList;

        public class OrderListItem {
            public String id;

            /**
             * 订单状态
             */
            public short orderStatus;
            public long ct;
            public long mt;
            /**
             * 1:0元购订单 0:快购普通订单
             */
            public int type;
            public boolean payStatus;
            public float payAmount;
            public boolean hasValidGoods;

            public ArrayList<PackListItem> packList;

            public class PackListItem {
                public String id;
                public long ct;
                public long mt;
                /**
                 * 包裹状态
                 */
                public int packageStatus;
                /**
                 * 物流方式
                 */
                public int logisticId;
                /**
                 * 发货类型 0这边发货
                 */
                public int sendStatus;
                /**
                 * Declared as List rather than ArrayList as elsewhere; Goods here is the inner
                 * class below, not PackageDetail's Goods.
                 */
                public List<Goods> goodsList;
                /**
                 * 税率Id, 1我们已经付过税了， 0我们还没有付过税
                 */
                public int taxId;
                public int shipType;//配送方式 0:跨境配送 1:上门自取
                public int selfType;//渠道类型 0:保税直邮 1:国内直邮
                public String countryName;
                public String bondedAreaName;

                public String countryflagImg80;
                public float packageAmount;
                public boolean needTax;


                public String countryflagImg;
            }

            /**
             * Implements Serializable, unlike the order and package classes that contain it.
             */
            public class Goods implements Serializable {

                public String goodsId;

                public long ct;
                public long mt;
                public String goodsName;
                /**
                 * 属性1
                 * */
                public String attr1;
                public String attr2;

                /**
                 * 购买数量
                 */
                public int buyNum;
                /**
                 * 价格
                 */
                public float goodsPrice;
                /**
                 * 商品总价
                 */
                public float allPrice;
                /**
                 * 顺序
                 */
                public int postId = 0;
                public String goodsImg;
                public String goodsImg190;
                public String goodsImg260;
                public String goodsImg450;
                public String goodsImg80;
                public String goodsHrefLink;
            }
        }
    }
}
