// Stand-in for Umeng social share (com.umeng.socialize.media.UMVideo): holds nothing.
package com.umeng.socialize.media;

public class UMVideo {

    public UMVideo(String url) {
    }
}
