package com.zq.qk.bean.settings;

/**
 * @类名称 HelpBean
 * @类说明  帮助中心内容 bean
 */

public class HelpBean {
    /**
     * icon is an int, and is read as a drawable resource id.
     */
    public int icon;  //图标
    public String title; //标题
    public String content; //内容
}
