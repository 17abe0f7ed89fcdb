/*
 * Shared base for the Cordova plugins in this package: it builds the JSON reply objects sent back
 * through callbacks, each holding a ret code with optional msg and data. It also offers two
 * helpers, one running work on Cordova's background thread pool and one running it on the
 * activity's UI thread.
 */
package com.jw.iworker.cordova.plugins;

import android.text.TextUtils;

import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseCordovaPlugin extends CordovaPlugin {
    protected static int RESPOSE_ERROR_CODE = -1;
    protected static int RESPOSE_SUCCESSED_CODE = 0;
    protected static String RESPOSE_SUCCESSED_TEXT = "SUCCESSED";

    /**
     * Puts both keys every time; a null msg goes straight to JSONObject.put, which leaves the key
     * out.
     */
    protected JSONObject generateErrorCallBackObj(int code, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ret", code);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Unlike the error builder, msg is added only when non-empty and data only when non-null, so a
     * reply may hold just ret.
     */
    protected JSONObject generateCallBackObj(int code, String msg, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ret", code);
            if (!TextUtils.isEmpty(msg)) {
                jsonObject.put("msg", msg);
            }

            if (data != null) {
                jsonObject.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Here the payload is a plain string stored under data, and it is left out when null or empty.
     */
    protected JSONObject generateCallBackObj(int code, String data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ret", code);
            if (!TextUtils.isEmpty(data)) {
                jsonObject.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    protected void threadPoolExecute(Runnable runnable) {
        cordova.getThreadPool().execute(runnable);
    }

    /**
     * The plugins below send each callback reply through this, so JavaScript is answered from the
     * UI thread.
     */
    protected void mainThreadExecute(Runnable runnable) {
        cordova.getActivity().runOnUiThread(runnable);
    }
}
