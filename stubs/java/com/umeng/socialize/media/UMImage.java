// Stand-in for Umeng social share (com.umeng.socialize.media.UMImage): holds nothing.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, String url) {
    }
}
