/*
 * Cart-contents response. Under data it holds an optional default address, the cart's orders as
 * ShoppingCartOrderBean entries (each of which holds packages, and each package holds goods), and
 * two flags. hasDefaultAddress starts false. On the address, isDefault starts true and isDel
 * starts false. These initial values apply whenever an instance is built through its constructor.
 */
package com.zq.qk.bean.shoppingcart;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class GetCartInfoResponseBean extends BaseResponseTemp {
    public Data data;
    public class Data{
        public DefaultAddress defaultAddress;
        public ArrayList<ShoppingCartOrderBean> orderList;
        public boolean needIdPic;
        public boolean hasDefaultAddress = false;
        public class DefaultAddress {
            public String consignee;
            public String mobile;
            public String province;
            public String address;
            public String zipcode;
            public String idcard1;
            public String idcard2;
            public String userId;
            public String id;
            public long ct;
            public boolean hasOrder;
            public boolean isDefault = true;
            public boolean isDel = false;
        }
    }

}
