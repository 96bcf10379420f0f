/*
 * Measures the pixel width of a string drawn with an antialiased Paint at a given text size.
 */
package com.zq.qk.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.zq.qk.R;

public class MyTextUtils {

	/**
	 * 根据具体的字符串与字体大小来测量所占的像素的宽
	 * 
	 * @param context
	 * @param content
	 *            输入的字符串
	 * @param textSize
	 *            字号的大小
	 * @return 返回文字的宽度
	 */
	public static int getWidthByText(Context context, String content, int textSize) {
		Paint tv = new Paint();
		tv.setStyle(Paint.Style.FILL);
		tv.setAntiAlias(true);
		// A text size of 0 means the R.dimen.f4 dimension is used instead.
		if (textSize == 0) {
			float size = context.getResources().getDimension(R.dimen.f4);
			tv.setTextSize((int) size);
		} else {
			tv.setTextSize(textSize);
		}

		// 测量字符串的宽与高
		Rect rRect = new Rect();
		if(TextUtils.isEmpty(content)){
			// Null or empty content is measured as a two-character placeholder, so empty input
			// does not give a width of 0.
			content="测试";
		}
		// getTextBounds fills rRect, but only measureText decides the returned value, which is
		// truncated to an int.
		tv.getTextBounds(content.toString(), 0, content.toString().length(), rRect);
		return (int) tv.measureText(content.toString());
	}
}
