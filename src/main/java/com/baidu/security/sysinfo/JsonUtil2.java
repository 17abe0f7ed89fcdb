/*
 * Reads single values out of JSON text or JSON objects, printing failures through printThrowable
 * and returning a fallback instead of throwing.
 */
package com.baidu.security.sysinfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil2 {
    /**
     * The text is parsed again on every call. Returns null when the text is not valid JSON or the
     * key is absent.
     */
    public static Object getJsonOpt(String josString,String key){
        Object result = null;
        try {
            JSONObject json = new JSONObject(josString);
            result = json.opt(key);
        } catch (JSONException e) {
            SystemUtil.printThrowable(e);
        }
        return result;
    }

    /**
     * Returns "" when the key is missing or json is null. A JSON null value becomes the text
     * "null" through String.valueOf.
     */
    public static String getJsonString(JSONObject json,String key){
        String value = "";
        try{
            value = String.valueOf(json.get(key));
        }
        catch (Exception e){
            SystemUtil.printThrowable(e);
        }
        return value;
    }

    /**
     * Returns a new empty array when the key is missing or its value is not an array.
     */
    public static JSONArray getJsonArray(JSONObject json,String key){
        JSONArray value = new JSONArray();
        try{
            value = json.getJSONArray(key);
        }
        catch (Exception e){
            SystemUtil.printThrowable(e);
        }
        return value;
    }
}
