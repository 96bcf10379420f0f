// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase.BaseReq): the base of the requests handed to IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
