/*
 * Stores the server's base API URL, private-cloud flag and socket URL in preferences; it writes
 * only the keys present and ignores a null reply.
 */
package com.jw.iworker.io.parse;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.util.PreferencesUtils;

public class ClientApi {
    /**
     * 解析服务端返回的 api_url、is_priv、socket_url 并保存
     */
    public static void parse(JSONObject jsonObject){
        if (jsonObject != null) {
            if (jsonObject.containsKey("api_url")) {
                PreferencesUtils.setKeyUrlBaseValue(IworkerApplication.getContext(),jsonObject.getString("api_url"));
            }
            if (jsonObject.containsKey("is_priv")) {
                // getBooleanValue gives false when the value is null.
                PreferencesUtils.setISPrivateCloud(IworkerApplication.getContext(),jsonObject.getBooleanValue("is_priv"));
            }
            if (jsonObject.containsKey("socket_url")) {
                PreferencesUtils.setSocketUrl(IworkerApplication.getContext(),jsonObject.getString("socket_url"));
            }
        }
    }
}
