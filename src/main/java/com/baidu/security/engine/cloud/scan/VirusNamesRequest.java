/*
 * Request for descriptions of a list of virus names. The names are turned into JSON array text
 * once in the constructor, then sent inside a JSON body passed through cecEncData and covered by
 * an MD5 signature in the query string.
 */
package com.baidu.security.engine.cloud.scan;

import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.engine.cloud.config.CloudConfig;
import com.baidu.security.net.auth.Credentials;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.NetworkUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VirusNamesRequest extends Credentials {

    private String namesJson;

    public VirusNamesRequest(List<String> virusNames) {
        super(NetworkUtils.getAppKey(), NetworkUtils.getAppSecret());
        JSONArray array = new JSONArray();
        // A null list throws here, and an empty one gives [].
        for (int i = 0; i < virusNames.size(); i++) {
            array.put(virusNames.get(i));
        }
        namesJson = array.toString();
    }

    public byte[] buildPostBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            // namesJson is put as a string, so the body holds the array as escaped text rather
            // than a nested array, and the signature hashes that same text.
            jsonObject.put("names", namesJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CloudInfo5KeysMgr.getInstance().cecEncData(jsonObject.toString().getBytes());
    }

    public String buildQueryString() {

        String query = "?appkey=" + getKey();
        query += "&timestamp=" + getTimestamp();
        query += "&sign=" + getSignature();
        query += "&ecd=1";

        return query;
    }

    @Override
    public String computeSignature() {

        // For names [A], key k and timestamp 100 this hashes k100ecd=1names=["A"] followed by the
        // secret.
        String s = getKey() + getTimestamp() + "ecd=1names=" + namesJson + getSecret();

        String sign = Md5Util.md5String(s);
        LogUtil.logInfo(CloudConfig.TAG, "CloudHttpEngine  sign  : " + sign);

        return sign;
    }
}
