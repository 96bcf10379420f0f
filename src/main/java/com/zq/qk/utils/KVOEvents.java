/*
 * String keys for refresh events; each constant's value equals its name.
 */
package com.zq.qk.utils;

public class KVOEvents {


    public static final String RefreshAddress = "RefreshAddress";
    public static final String RefreshBtn = "RefreshBtn";

}
