/*
 * Describes one cloud scan call. The scan type and parameter go into a JSON body passed through
 * CloudInfo5KeysMgr.cecEncData, while the app key, timestamp and an MD5 signature go into the
 * query string. The key and secret come from NetworkUtils through the Credentials base class.
 * computeSignature covers the same fields the body and query carry, so a field added to one side
 * must be added to the other.
 */
package com.baidu.security.engine.cloud.scan;

import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.engine.cloud.config.CloudConfig;
import com.baidu.security.net.auth.Credentials;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.NetworkUtils;
import com.baidu.security.locale.LocaleHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudScanRequest extends Credentials {

    private String avScanType;
    private String param;

    public CloudScanRequest(String avScanType, String param) {
        super(NetworkUtils.getAppKey(), NetworkUtils.getAppSecret());
        this.avScanType = avScanType;
        this.param = param;
    }

    public byte[] buildPostBody() {
        // Stays null if building the JSON fails, so callers can receive a null body.
        byte[] postBody = null;

        try {
            JSONObject jsonObject = new JSONObject();
            // usfl is sent as the string "7", and the signature appends the same digit.
            jsonObject.put("usfl", "7");
            jsonObject.put("avscantype", avScanType);
            jsonObject.put("param", param);

            LogUtil.logInfo(CloudConfig.TAG, "CloudScanRequest  postBody  : " + jsonObject.toString());

            postBody = CloudInfo5KeysMgr.getInstance().cecEncData(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postBody;
    }

    public String buildQueryString() {

        StringBuilder sb = new StringBuilder();

        String appkey = "?appkey=" + getKey();
        String timestamp = "&timestamp=" + getTimestamp();
        String signature = "&sign=" + getSignature();
        String ecd = "&ecd=1";

        sb.append(appkey);
        sb.append(timestamp);
        sb.append(signature);
        sb.append(ecd);
        // pgm=1 is added only outside a Chinese locale, matching the conditional pgm part of the
        // signature.
        if (!LocaleHelper.getInstance().isChineseLocale()) {
            sb.append("&pgm=1");
        }

        return sb.toString();
    }

    @Override
    public String computeSignature() {

        // Joins key, timestamp, then name=value pairs in alphabetical name order with no
        // separators, then the secret, and hashes the result with MD5; e.g. key k, timestamp 100,
        // type a and param p in a Chinese locale give k100avscantype=aecd=1param=pusfl=7 followed
        // by the secret.
        StringBuilder signBuilder = new StringBuilder();

        signBuilder.append(getKey());
        signBuilder.append(getTimestamp());
        signBuilder.append("avscantype").append("=").append(avScanType);
        signBuilder.append("ecd").append("=").append(1);
        signBuilder.append("param").append("=").append(param);
        signBuilder.append(LocaleHelper.getInstance().isChineseLocale() ? "" : "pgm=1");
        signBuilder.append("usfl").append("=").append(7);
        signBuilder.append(getSecret());

        String s = signBuilder.toString();

        String sign = Md5Util.md5String(s);
        LogUtil.logInfo(CloudConfig.TAG, "CloudHttpEngine  sign  : " + sign);
        return sign;
    }

}
