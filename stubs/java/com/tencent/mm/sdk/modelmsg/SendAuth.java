// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelmsg.SendAuth): the app only holds a SendAuth.Req field.
package com.tencent.mm.sdk.modelmsg;

public class SendAuth {

    public static class Req {
    }
}
