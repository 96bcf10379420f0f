// Stand-in for the Tencent QQ SDK (com.tencent.tauth.UiError).
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}
