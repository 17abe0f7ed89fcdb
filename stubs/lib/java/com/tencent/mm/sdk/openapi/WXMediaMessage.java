// Stand-in for the old WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.openapi): what is shared.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.platformtools.Util;

public class WXMediaMessage {

    public String title;
    public String description;
    public byte[] thumbData;
    public WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public void setThumbImage(Bitmap thumb) {
        thumbData = Util.bmpToByteArray(thumb, false);
    }
}
