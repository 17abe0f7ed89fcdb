// Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk.openapi), the request type that
// IWXAPI.sendReq takes.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

    public String transaction;
}
