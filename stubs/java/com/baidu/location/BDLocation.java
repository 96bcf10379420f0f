// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): never delivered by the stand-in client.
package com.baidu.location;

public class BDLocation {

    private String province;
    private String city;
    private String district;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
