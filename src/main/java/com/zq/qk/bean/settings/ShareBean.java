/*
 * Immutable share entry. The constructor fixes the image, title, text and link, and they are only
 * read back through getters, so changing an entry means building a new instance.
 */
package com.zq.qk.bean.settings;

/**
 * 分享内容 bean: ShareView 按分享渠道的位置取出对应的一条
 */
public class ShareBean {

    private String logo;    //分享图片的url, 为空时使用应用图标
    private String title;   //标题
    private String content; //内容
    private String url;     //点击分享后打开的链接

    public ShareBean(String logo, String title, String content, String url) {
        this.logo = logo;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
