// Stand-in for xUtils 2 (com.lidroid.xutils): @ViewInject, the view id a field is filled from.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注View字段，ViewUtils.inject时按id查找并赋值
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	/** 要查找的View的id */
	int value();
}
