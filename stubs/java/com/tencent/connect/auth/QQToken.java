// Stand-in for the Tencent QQ SDK (com.tencent.connect.auth.QQToken): the type Tencent.getQQToken returns, holds nothing.
package com.tencent.connect.auth;

public class QQToken {
}
