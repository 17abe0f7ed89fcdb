/*
 * Builds the signed, compressed and encrypted payload for one exception report. The constructor
 * gathers device info, adds app, SDK version and network fields, and freezes the whole JSON body
 * as a string. computeSignature, buildUrlParams and encryptBody all read that same string, so the
 * signature covers exactly the text that is sent. Callers use buildUrlParams for the query string
 * and encryptBody for the POST body.
 */
package com.baidu.security.avp.report;

import android.content.Context;

import com.baidu.security.avp.api.util.VersionUtil;
import com.baidu.security.common.BuildConfig;
import com.baidu.security.config.AppContext;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.net.auth.Credentials;
import com.baidu.security.sysinfo.GzipUtil;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.NetworkUtil2;
import com.baidu.security.sysinfo.NetworkUtils;
import com.baidu.security.sysinfo.PhoneInfo;
import com.baidu.security.sysinfo.SystemInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ExcepCollectRequest extends Credentials {

    private Context context;

    private JSONObject deviceInfo;
    private String body;
    public ExcepCollectRequest(String avpSdkVName, String avpSdkVCode, String throwableMsg) {
        super(NetworkUtils.getAppKey(), NetworkUtils.getAppSecret());
        context = AppContext.getContext();
        // If SystemInfo returns null, the extra fields are skipped. device_info is then absent
        // from the body, because org.json's put with a null value removes the key.
        deviceInfo = SystemInfo.getDeviceInfo();
        if(deviceInfo!=null){
            try {
                deviceInfo.put("device_id", PhoneInfo.getDeviceSignature(context));
                deviceInfo.put("xnnet", NetworkUtil2.getNetworkType(context));
                deviceInfo.put("avp_sdk_vname",avpSdkVName);
                deviceInfo.put("avp_sdk_vcode", avpSdkVCode);
                deviceInfo.put("app_pkgname", "" + context.getPackageName());
                deviceInfo.put("app_version_name", NetworkUtils.getAppVersionName(context));
                deviceInfo.put("app_version_code", VersionUtil.getVersionCode(context));
                deviceInfo.put("providers_name", PhoneInfo.getOperatorName(context));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_info",deviceInfo);
            jsonObject.put("type",1);
            jsonObject.put("throwable_msg",throwableMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is set only here and never rebuilt, so the signature and the encrypted bytes
        // always describe the same text.
        this.body = jsonObject.toString();
    }

    @Override
    public String computeSignature() {
        // The signed text is key, timestamp, body and secret concatenated in that order, then
        // hashed with MD5. The secret enters the hash but never the URL.
        String s = getKey() + getTimestamp() + body + getSecret();
        LogUtil.logInfo(BuildConfig.TAG, " AvpExcepCollectRequest before sign");
        String sign = Md5Util.md5String(s);
        LogUtil.logInfo(BuildConfig.TAG, "AvpExcepCollectRequest sign  : " + sign);
        return sign;
    }

    public byte[] encryptBody() {
        LogUtil.logInfo(BuildConfig.TAG, " AvpExcepCollectRequest post : " + body.toString());
        byte[] data = null;
        try {
            // The body is encoded as UTF-8 and gzip-compressed, and the compressed bytes are then
            // handed to the cec encryption.
            data = GzipUtil.compress(body.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return CloudInfo5KeysMgr.getInstance().cecEncData(data);
    }

    public String buildUrlParams() {
        StringBuilder sb = new StringBuilder();
        // The query carries appkey, sign and timestamp. Sign and timestamp come from the inherited
        // getters, both read from this same request object.
        sb.append("?appkey=" + getKey());
        sb.append("&sign=" + getSignature());
        sb.append("&timestamp=" + getTimestamp());
        LogUtil.logInfo(BuildConfig.TAG, "buildHttpUrlParams : " + sb.toString());
        return sb.toString();
    }
}
