// Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi), which can't be had:
// WeChat is another app. See WXAPIFactory for what it does.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
