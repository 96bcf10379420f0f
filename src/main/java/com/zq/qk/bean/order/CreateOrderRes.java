/*
 * Response to order creation: data gives the new order's id and the amount to pay, read from the
 * getPayAmount key.
 */
package com.zq.qk.bean.order;

import com.google.gson.annotations.SerializedName;
import com.zq.qk.http.BaseResponseTemp;

public class CreateOrderRes extends BaseResponseTemp {


    public Data data;

    public class Data {

        public String orderId;
        @SerializedName("getPayAmount")
        public float payAmount=0;

    }
}
