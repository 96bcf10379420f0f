/*
 * Response after a successful payment: data gives the order id and type, and each package's bonded
 * area with its minimum and maximum shipping time strings.
 */
package com.zq.qk.bean.order;

import com.zq.qk.http.BaseResponseTemp;

import java.util.List;

public class PaySuccessInfo extends BaseResponseTemp {
    public Data data;

    public class Data {
        public String id;
        public int type;
        public List<PackList> packList;

    }


    public class PackList {
        public String bondedArea;
        public String id;
        public String shippingTimeMax;
        public String shippingTimeMin;
    }

}
