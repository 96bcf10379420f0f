/*
 * Pairs an int retcode with a HashMap of String keys to Integer values; data is null until filled.
 */
package com.zq.qk.bean;

import java.util.HashMap;

public class CountList {

    public int retcode;

    public HashMap<String, Integer> data;
}
