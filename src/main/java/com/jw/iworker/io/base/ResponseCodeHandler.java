/*
 * Turns raw server replies into the payload callers want, either from a Volley NetworkResponse or
 * from a Response wrapper passed to callbacks. Each parser decodes the text as JSON and runs
 * handleCode to judge the status code. It decrypts through MSOCUtil only when the code passed, and
 * then pulls out "data". handleCode also stores the last code and message in static fields shared
 * by all callers, so isStatusNotExist and message describe whichever reply was handled most
 * recently.
 */
package com.jw.iworker.io.base;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.util.Logger;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.msoc.MSOCUtil;

import java.io.UnsupportedEncodingException;

public class ResponseCodeHandler {

    /**
     * Code for which handleCode broadcasts Constants.RECEIVER_ACTION_TOKEN_EXPIRED with the server
     * message; the reply still counts as a failure.
     */
    private static final int ACCOUNT_LANDED_ELSEWHERE = 21315;
    /**
     * 数据状态为不存在的错误码
     */
    private static final int DATA_NOT_EXIST = 10010;
    /**
     * Fallback used whenever the server message is blank or absent. It is read from resources when
     * the class loads, so the application context must exist before this class is first used.
     */
    private static final String DEFAULT_ERROR_MESSAGE = IworkerApplication.getContext()
            .getResources().getString(R.string.iw_net_connect_failed);

    /**
     * Last code seen by handleCode, or -1 until the first reply is handled; shared by every
     * request, so it reflects only the most recent call.
     */
    private static int currentCode = -1;

    /**
     * Message of the last handled reply; it keeps its old value when a new reply carries neither
     * "msg" nor "error_code".
     */
    public static String message = DEFAULT_ERROR_MESSAGE;
    /**
     * Server "time" of the last parsed reply; it becomes null when that reply has no such key.
     */
    public static String time = null;

    /**
     * 判断最近一次返回的错误码是否为数据不存在
     * @return
     */
    public static boolean isStatusNotExist(){
        return currentCode == DATA_NOT_EXIST;
    }

    public static com.android.volley.Response<JSONArray> parseJsonArrayResponse(NetworkResponse networkResponse) {
        com.android.volley.Response<JSONArray> ret = null;
        try {
            String jsonString = new String(networkResponse.data,
                    HttpHeaderParser.parseCharset(networkResponse.headers));
            JSONObject jsonObject = JSON.parseObject(jsonString);
            if (jsonObject != null) {

                // Stored before the code check, so rejected replies update it too.
                time = jsonObject.getString("time");

                if(handleCode(jsonObject)){

                    MSOCUtil.shenhuaDecryptResponse(jsonObject,true);

                    // ret stays null when handleCode rejects the reply or the body does not parse
                    // to a JSON object.
                    ret = com.android.volley.Response.success(jsonObject.getJSONArray("data"),
                            HttpHeaderParser.parseCacheHeaders(networkResponse));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static com.android.volley.Response<JSONObject> parseJsonObjectResponse(NetworkResponse networkResponse) {
        com.android.volley.Response<JSONObject> ret = null;
        try {
            String jsonString = new String(networkResponse.data,
                    HttpHeaderParser.parseCharset(networkResponse.headers));
            JSONObject jsonObject = JSON.parseObject(jsonString);

            if(jsonObject != null){
                if(handleCode(jsonObject)){

                    MSOCUtil.shenhuaDecryptResponse(jsonObject,false);

                    Object data = jsonObject.get("data");

                    // Unlike the array variant, time is updated only after the code check passes.
                    time = jsonObject.getString("time");

                    // The type of "data" picks the payload. A Boolean returns the whole envelope
                    // and an object returns itself. A string is wrapped as {"data": value}, and
                    // anything else (null, array, number) becomes a fixed object with ret 10000
                    // and data "isTrue".
                    if(data instanceof Boolean){
                        ret = com.android.volley.Response.success(jsonObject,HttpHeaderParser.parseCacheHeaders(networkResponse));
                    }else if(data instanceof  JSONObject){
                        ret = com.android.volley.Response.success(jsonObject.getJSONObject("data"), HttpHeaderParser.parseCacheHeaders(networkResponse));
                    }else if(data instanceof String){
                        JSONObject object = new JSONObject();
                        object.put("data",data);
                        ret = com.android.volley.Response.success(object,HttpHeaderParser.parseCacheHeaders(networkResponse));
                    }else {
                        ret = com.android.volley.Response.success(JSON.parseObject("{\"ret\":10000,\"msg\":\"操作失败\",\"data\":\"isTrue\"}"),
                                HttpHeaderParser.parseCacheHeaders(networkResponse));
                    }

                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }



    /**
     * 回调传递的数据处理
     * @param response
     * @return
     */
    public static JSONObject parseJsonObjectResponse(Response response) {
        JSONObject ret = null;
        if(response != null){
            try {
                // Any failure, including a body that is not JSON, is caught and printed, and null
                // is returned.
                JSONObject result = JSON.parseObject(response.asString());
                if (result!=null) {
                    time = result.getString("time");

                    if(handleCode(result)){

                        MSOCUtil.shenhuaDecryptResponse(result,false);

                        ret = result.getJSONObject("data");
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 回调传递的数据处理
     * @param response
     * @return
     */
    public static JSONArray parseJsonArrayResponse(Response response) {
        JSONArray ret = null;
        try {

            // There is no null check on response here: a null argument throws inside the try and
            // is swallowed, so null is returned as for any other failure.
            JSONObject result = JSON.parseObject(response.asString());
            if (result!=null) {

                time = result.getString("time");

                if(handleCode(result)){

                    MSOCUtil.shenhuaDecryptResponse(result,true);

                    ret = result.getJSONArray("data");
                }

            }

        }catch (Exception e){

        }
        return ret;
    }

    /**
     * 处理返回的errorcode
     * @param result 返回的JsonObject对象
     * @return boolean 该请求是否有效
     */
    public static boolean handleCode(JSONObject result) {
        boolean flag = true;
        if (result == null) {
            Logger.v("服务器返回数据为null,请检查Url是否正确,或者请求参数是否正确");
            flag = false;
        }else{
            // Code stays 0, which counts as success, when the reply has neither "ret" nor
            // "error_code".
            int code = 0;

            if(result.containsKey("ret")){
                code = result.getIntValue("ret");
            }else if(result.containsKey("error_code")){
                code = result.getIntValue("error_code");
            }

            currentCode = code;

            if(result.containsKey("msg")){
                message = result.getString("msg");
            }else if(result.containsKey("error_code")){
                // When there is no "msg", a reply with "error_code" takes its text from the
                // "error" key.
                message = result.getString("error");
            }
            message = StringUtils.isBlank(message) ? DEFAULT_ERROR_MESSAGE : message;

            // Only 0 is accepted. Example: {"ret":21315,"msg":"x"} sets currentCode to 21315 and
            // message to "x", sends the broadcast and returns false. {"ret":10010} returns false
            // and makes isStatusNotExist true.
            switch (code){
                case 0 : flag = true; break;
                case ACCOUNT_LANDED_ELSEWHERE : notifyWithAccountLandedElseWhere(message); flag = false;break;
                case DATA_NOT_EXIST : flag = false; break;
                default: flag = false;break;

            }
        }
        return flag;
    }
    

    /**
     * Receivers read the server text from the "msg" extra.
     */
    private static void notifyWithAccountLandedElseWhere(String msg) {
        Intent it = new Intent();
        it.setAction(Constants.RECEIVER_ACTION_TOKEN_EXPIRED);
        it.putExtra("msg",msg);
        IworkerApplication.getContext().sendBroadcast(it);
    }
}
