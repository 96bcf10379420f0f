/*
 * Integer codes for the shipping types: direct mail, transshipment and other.
 */
package com.zq.qk.config;

public class ShipType {

    /**直邮类型*/
    public static final int DIRECT_MAIL_TYPE = 1;
    /**转运类型*/
    public static final int TRANSPORT_MAIL_TYPE = 2;
    /**其他类型*/
    public static final int OTHER_TYPE = 3;
}
