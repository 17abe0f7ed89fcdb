// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which can't be
// had: WeChat is another app. The API it makes hands a share request on to the WeChat app as a
// plain ACTION_SEND intent (title, description and link as text) and reports it as sent when the
// intent could be started.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            private String registeredAppId;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendMessageToWX.Req) || ((SendMessageToWX.Req) req).message == null) {
                    return false;
                }
                WXMediaMessage msg = ((SendMessageToWX.Req) req).message;
                StringBuilder text = new StringBuilder();
                if (msg.description != null) {
                    text.append(msg.description);
                }
                if (msg.mediaObject != null && msg.mediaObject.webpageUrl != null) {
                    text.append(text.length() > 0 ? "\n" : "").append(msg.mediaObject.webpageUrl);
                }
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, msg.title).putExtra(Intent.EXTRA_TEXT, text.toString())
                        .putExtra("appId", registeredAppId != null ? registeredAppId : appId)
                        .putExtra("transaction", req.transaction)
                        .putExtra("scene", ((SendMessageToWX.Req) req).scene)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }
        };
    }
}
