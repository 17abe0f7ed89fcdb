/*
 * Builds and posts the SDK's two server requests: crash-report uploads and first-start-up records.
 * Each method takes its URL from ServerUrl, puts the payload as JSON under a "content" parameter,
 * and logs the request. It then posts through a new RequestClient, passing a response adapter that
 * maps the server's result code onto the caller's NetResultCallback.
 */
package cn.vellador.sdk.net;

import cn.vellador.sdk.http.RequestParams;
import cn.vellador.sdk.http.client.RequestClient;
import cn.vellador.sdk.json.cs.BreakDownCS;
import cn.vellador.sdk.json.cs.FirstStartUpCS;
import cn.vellador.sdk.storage.ServerUrl;
import cn.vellador.sdk.utils.JsonUtil;
import cn.vellador.sdk.utils.Logger2;

import java.io.FileNotFoundException;

public class CrashSDKNetHelper {
    public static final String TAG = CrashSDKNetHelper.class.getSimpleName();

    /**
     * Only the content bean is serialised to JSON here, because JsonUtil skips File fields. The
     * report files are attached as separate parameters.
     */
    public static void sendBreakDown(BreakDownCS breakDown, NetResultCallback resultCallback) {
        try {
            String requestUrl = ServerUrl.getBreakDownUrl();
            RequestParams params = new RequestParams();
            // 1、拼接json字符串
            params.put("content", JsonUtil.toJson(breakDown.content));
            // 2、文件字段上传（bug现场文件）
            if (breakDown.stackInfo != null && breakDown.stackInfo.exists()) {
                params.put("stackInfo", breakDown.stackInfo);
            }
            if (breakDown.userSteps != null && breakDown.userSteps.exists()) {
                params.put("userSteps", breakDown.userSteps);
            }
            if (breakDown.consoleLog != null && breakDown.consoleLog.exists()) {
                params.put("consoleLog", breakDown.consoleLog);
            }
            if (breakDown.bugScreenshot != null && breakDown.bugScreenshot.exists()) {
                params.put("bugScreenshot", breakDown.bugScreenshot);
            }
            Logger2.log(TAG, "sendBreakDown>>requestUrl>>" + requestUrl + "?"
                    + params.toString());

            BreakDownCallback netResultCallback = new BreakDownCallback(resultCallback);
            RequestClient requestHelper = new RequestClient();
            requestHelper.post(requestUrl, params, netResultCallback);
        } catch (FileNotFoundException e) {
            // If attaching a file throws FileNotFoundException, the post is never made and neither
            // method of resultCallback runs.
            e.printStackTrace();
        }
    }

    public static void firstStartUp(FirstStartUpCS firstStartUp, NetResultCallback resultCallback) {
        String requestUrl = ServerUrl.getFirstStartUpUrl();
        RequestParams params = new RequestParams();
        // Unlike sendBreakDown, the whole FirstStartUpCS object is serialised and no files are
        // attached.
        params.put("content", JsonUtil.toJson(firstStartUp));
        Logger2.log(TAG, "firstStartUp>>requestUrl>>" + requestUrl + "?"
                + params.toString());

        FirstStartUpCallback netResultCallback = new FirstStartUpCallback(resultCallback);
        RequestClient requestHelper = new RequestClient();
        requestHelper.post(requestUrl, params, netResultCallback);
    }
}
