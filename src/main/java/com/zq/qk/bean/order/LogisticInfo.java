/*
 * Response for a package's tracking view: data gives the shop, country and bonded area, plus a
 * list of shipments. Each shipment has a carrier, a tracking number and timed tracking entries.
 * @SerializedName binds the expressInfo and logisticData keys to list-named fields.
 */
package com.zq.qk.bean.order;

import com.google.gson.annotations.SerializedName;
import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class LogisticInfo extends BaseResponseTemp {
    public Data data;


    public static class Data {

        /**
         * A boxed Integer, so unlike an int it can be null and must be null-checked before
         * unboxing.
         */
        public Integer selfType;


        public static class ExpressInfo {

            public String logisticNumber;

            public String logisticCompanyName;

            @SerializedName("logisticData")
            public ArrayList<LogisticItem> logisticList;


            public static class LogisticItem {


                //描述
                public String context;

                public String time;

            }
        }

        public String countryName;
        public String shopName;
        public String countryflagImg;
        public String countryflagImg80;
        public String bondedAreaName;

        @SerializedName("expressInfo")
        public ArrayList<ExpressInfo> expressInfoList;
    }
}
