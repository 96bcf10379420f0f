/*
 * Flat record pairing one country with one brand by id, name and logo.
 */
package com.zq.qk.bean.goods;

public class ClassifyCountryBrand {
    public Integer countryId;
    public String countryName;
    public String countryLogo;
    public Integer brandId;
    public String brandLogo;
    public String brandName;
}
