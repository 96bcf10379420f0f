/*
 * Country-list response: inherited base fields plus a list of CountryBean entries.
 */
package com.zq.qk.bean.shoppingcart;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;

public class GetCountryListResponseBean extends BaseResponseTemp {
    public ArrayList<CountryBean> countryList;
}
