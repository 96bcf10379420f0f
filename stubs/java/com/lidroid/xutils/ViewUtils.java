// Stand-in for xUtils 2 (com.lidroid.xutils): ViewUtils, fills @ViewInject fields by findViewById.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * 注入View：把带@ViewInject的字段设为按id找到的View
 * 
 * 字段来自对象的类及其父类（到android/java类为止）。找不到的id不改动字段，
 * 所以先inject(this)再inject(this, topView)不会把第一次找到的View清掉。
 */
public class ViewUtils {

	private ViewUtils() {
	}

	/** 在Activity的窗口中查找 */
	public static void inject(Activity activity) {
		injectObject(activity, null, activity);
	}

	/** View注入自己的字段，在自身中查找 */
	public static void inject(View view) {
		injectObject(view, view, null);
	}

	/** 给handler的字段注入，在root中查找 */
	public static void inject(Object handler, View root) {
		injectObject(handler, root, null);
	}

	private static void injectObject(Object handler, View root, Activity activity) {
		for (Class<?> type = handler.getClass(); type != null && !isFrameworkClass(type); type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject == null) {
					continue;
				}
				View view = root != null ? root.findViewById(viewInject.value()) : activity.findViewById(viewInject.value());
				if (view == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(handler, view);
				} catch (IllegalAccessException | IllegalArgumentException e) {
					// 类型不符时和xUtils一样只记录，不中断其余字段
					Log.e("ViewUtils", "inject " + type.getName() + "." + field.getName() + " failed", e);
				}
			}
		}
	}

	private static boolean isFrameworkClass(Class<?> type) {
		String name = type.getName();
		return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.") || name.startsWith("javax.");
	}
}
