/*
 * Turns the HTTP reply to a first-start-up request into NetResultCallback events. A parsed result
 * of 1 is a success. A null parse, or any other code, is sent through onFailure with a message
 * picked from the server's negative error codes.
 */
package cn.vellador.sdk.net;

import cn.vellador.sdk.http.ResponseHandler;
import cn.vellador.sdk.json.sc.ResponseData;
import cn.vellador.sdk.utils.JsonUtil;
import cn.vellador.sdk.utils.Logger2;

final class FirstStartUpCallback extends ResponseHandler {
    private final NetResultCallback callback;

    FirstStartUpCallback(NetResultCallback callback) {
        super();
        this.callback = callback;
    }

    /**
     * 服务器返回的错误码
     */
    private static String getErrorMessage(int reason) {
        // Only -1 to -4 have text; any other code, such as 0 or 2, returns an empty string.
        String errorMsg = "";
        switch (reason) {
            case -1:
                errorMsg = "用户不存在";
                break;
            case -2:
                errorMsg = "数据保存失败";
                break;
            case -3:
                errorMsg = "参数错误";
                break;
            case -4:
                errorMsg = "未知错误";
                break;
            default:
                break;
        }
        return errorMsg;
    }

    /**
     * 请求失败
     */
    @Override
    public final void onFailure(int httpCode, String error) {
        Logger2.log(CrashSDKNetHelper.TAG, "firstStartUp>>onFailure>>" + httpCode + "," + error);
        // Only the error text reaches the caller; the HTTP or server code is logged and then
        // dropped.
        this.callback.onFailure(error);
    }

    /**
     * 请求成功
     */
    @Override
    public final void onSuccess(Object body) {
        Logger2.log(CrashSDKNetHelper.TAG, "firstStartUp>>onSuccess>>" + body);
        ResponseData result = (ResponseData) JsonUtil.fromJson(body.toString(), ResponseData.class);
        // A null result only happens when ResponseData cannot be instantiated, and it is reported
        // as unknown error -4.
        if (result == null) {
            onFailure(-4, getErrorMessage(-4));
        } else if (result.result == 1) {
            // result=1,成功
            this.callback.onSuccess();
        } else {
            // The server's own code is used as the httpCode argument here, so the log line shows
            // it in place of an HTTP status.
            onFailure(result.result, getErrorMessage(result.result));
        }
    }
}
