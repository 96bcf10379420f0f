/*
 * Response whose data is a list of BrandGoodsList.BrandFilter groups, reusing that nested type.
 */
package com.zq.qk.bean.goods;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class AllBrandInfo extends BaseResponseTemp {


    public ArrayList<BrandGoodsList.BrandFilter> data;

}
