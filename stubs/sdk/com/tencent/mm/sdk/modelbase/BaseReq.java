// Stand-in for the old WeChat SDK's request base (com.tencent.mm.sdk.modelbase.BaseReq); the SDK
// talks to the WeChat app and its billing host, neither of which is here.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
