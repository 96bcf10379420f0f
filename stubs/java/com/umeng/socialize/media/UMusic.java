// Stand-in for Umeng social share (com.umeng.socialize.media.UMusic): holds nothing.
package com.umeng.socialize.media;

public class UMusic {

    public UMusic(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }
}
