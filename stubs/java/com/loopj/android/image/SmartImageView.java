// Stand-in for android-smart-image-view (com.loopj.android.image.SmartImageView): an ImageView whose URL is loaded by Universal Image Loader.
package com.loopj.android.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SmartImageView extends ImageView {

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 加载网络图片；fallbackResource 为失败或地址为空时的图，loadingResource 为加载中的图 */
    public void setImageUrl(String url, Integer fallbackResource, Integer loadingResource) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true);
        if (fallbackResource != null) {
            builder.showImageOnFail(fallbackResource).showImageForEmptyUri(fallbackResource);
        }
        if (loadingResource != null) {
            builder.showImageOnLoading(loadingResource);
        }
        // Here the image goes through Universal Image Loader's memory and disk cache, while
        // android-smart-image-view downloads through its own WebImageCache.
        ImageLoader.getInstance().displayImage(url, this, builder.build());
    }
}
