package com.zq.qk.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Source of a bitmap that is produced on demand from a context.
 */
public interface SmartImage {
	Bitmap getBitmap(Context context);
}
