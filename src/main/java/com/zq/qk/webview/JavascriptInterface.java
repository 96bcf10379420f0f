package com.zq.qk.webview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记供网页 JavaScript 调用 (或混淆时需保留) 的成员, 作用同 android.webkit.JavascriptInterface,
 * 也可标在字段上 (如 HotKeyword.data)。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface JavascriptInterface {
}
