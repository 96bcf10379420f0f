/*
 * Static share entry point taking a context, title, content and target URL.
 */
package com.zq.qk.utils;

import android.content.Context;

public class ShareUtils {

	public static void share(Context ct, String title, String content,
			String targetUrl) {
	}
}
