/*
 * Holds a title and a list of strings; fansList starts empty rather than null, so a fresh instance
 * can be iterated at once.
 */
package com.zq.qk.bean.posting;

import com.zq.qk.http.BaseResponseTemp;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子  我的粉丝 bean
 */
public class MyFansBean extends BaseResponseTemp {

    public List<String> fansList = new ArrayList<>();
    public String title; //标题
}
