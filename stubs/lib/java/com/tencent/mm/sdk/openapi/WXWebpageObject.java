// Stand-in for the old WeChat SDK's WXWebpageObject (com.tencent.mm.sdk.openapi): a shared link.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

    public String webpageUrl;
}
