/*
 * Configures Universal Image Loader for the app: initImageLoader installs the global loader
 * settings. The createOptions overloads build per-request display options from a shared default
 * builder, one placeholder drawable for the loading, empty-URI and failure states, and a
 * DefaultBitmapProcessor pre-processor. Each createOptions call starts from a new builder and a
 * new processor, so the returned options share no mutable state.
 */
package com.zq.qk.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ImageLoaderInitConfig {

  /**
   * 初始化 ImageLoader 配置信息
   * 
   * @param context
   */
  public static void initImageLoader(Context context) {
    // Worker threads run at NORM_PRIORITY - 2, that is 5 - 2 = 3; the disk cache holds 100 * 1024
    // * 1024 = 104,857,600 bytes under MD5 file names; LIFO loads the most recently queued image
    // first.
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
        .threadPriority(Thread.NORM_PRIORITY - 2)
        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
        .diskCacheSize(100 * 1024 * 1024)
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .denyCacheImageMultipleSizesInMemory()
        .writeDebugLogs()
        .build();
    // Must run once before any ImageLoader display call, since the singleton has no configuration
    // until init.
    ImageLoader.getInstance().init(config);
  }
  
  
  public static DisplayImageOptions.Builder CreateDefaultImageBuilder(){
    // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving memory at the cost of
    // transparency; IN_SAMPLE_INT decodes at an integer subsample.
    DisplayImageOptions.Builder builder =  new DisplayImageOptions.Builder()
        .cacheOnDisk(true)
        .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .delayBeforeLoading(0)
        .resetViewBeforeLoading(false)
        .cacheInMemory(true)
        .displayer(new SimpleBitmapDisplayer());
   return builder;
  } 
  
  
  
  /**
   * Mutates and returns the builder it is given, using the same drawable id for all three
   * placeholder states.
   */
  public static DisplayImageOptions.Builder createDefaultFailedImageBuilder (DisplayImageOptions.Builder builder,int defaultDrawable) {
    builder.showImageOnLoading(defaultDrawable);
    builder.showImageForEmptyUri(defaultDrawable);
    builder.showImageOnFail(defaultDrawable);
    return builder;
  }
  
  public static DisplayImageOptions createOptions(int defaultDrawableId,int width) {
    return createDefaultFailedImageBuilder(CreateDefaultImageBuilder(), defaultDrawableId)
        .preProcessor(new DefaultBitmapProcessor(width))
        .build();
  }
  public static DisplayImageOptions createOptions(int defaultDrawableId,int width,int height) {
    return createDefaultFailedImageBuilder(CreateDefaultImageBuilder(), defaultDrawableId)
        .preProcessor(new DefaultBitmapProcessor(width,height))
        .build();
  }
  public static DisplayImageOptions createOptions(int defaultDrawableId) {
    return createDefaultFailedImageBuilder(CreateDefaultImageBuilder(), defaultDrawableId)
        .preProcessor(new DefaultBitmapProcessor())
        .build();
  }
  
}
