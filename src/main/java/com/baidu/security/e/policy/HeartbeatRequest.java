/*
 * Builds the JSON body of a heartbeat request once, at construction, and reuses that exact string
 * for both the signature and the POST payload. The constructor passes the app key and secret to
 * Credentials and gathers package, device and app details into requestData. buildHttpPostData
 * gzips that JSON as UTF-8 and hands it to cecEncData. buildQueryString adds key, timestamp,
 * signature and a fresh message ID. computeSignature, the Credentials override, hashes key,
 * timestamp, body and secret together.
 */
package com.baidu.security.e.policy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.security.config.AppContext;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.net.auth.Credentials;
import com.baidu.security.policy.constant.PolicyConstants;
import com.baidu.security.sysinfo.GzipUtil;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.NetworkUtils;
import com.baidu.security.sysinfo.PhoneInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装心跳请求数据.
 */
public class HeartbeatRequest extends Credentials {

    /**
     * Serialized body fixed in the constructor; the signed string and the sent payload are both
     * this value, so it must not be rebuilt between them.
     */
    private String requestData;

    public HeartbeatRequest(String versionName) {
        super(NetworkUtils.getAppKey(), NetworkUtils.getAppSecret());
        requestData = buildRequestJson(versionName);
        LogUtil.logInfo(PolicyConstants.TAG, " SendHeartbeatRequest  data : " + requestData);
    }

    /**
     * 构建请求数据 JSON, 同时也是签名时所需字符串的一部分
     *
     * @param versionName SDK版本名称
     * @return String
     */
    private String buildRequestJson(String versionName) {
        Context ctx = AppContext.getContext();
        JSONObject body = new JSONObject();

        try {
            body.put("pkg", ctx.getPackageName());
            body.put("uid", PhoneInfo.getDeviceSignature(ctx));
            body.put("id", "199903002");
            body.put("type", "5");
            body.put("name", NetworkUtils.getAppName(ctx));
            body.put("sdk_name", "avscan");
            body.put("sdk_version", versionName);

            JSONObject data = new JSONObject();
            data.put("system_version", PhoneInfo.getVersionRelease());
            data.put("manufactory", PhoneInfo.getManufacturer());
            data.put("product_module", PhoneInfo.getModel());
            data.put("build_id", Build.ID);

            String imsi = PhoneInfo.getSubscriberId(ctx);
            //mcc 为 imsi 的前 3 位
            //mnc 为 imsi 的第 4-5 位
            if (!TextUtils.isEmpty(imsi) && imsi.length() > 5) {
                data.put("mcc", imsi.substring(0, 3));
                data.put("mnc", imsi.substring(3, 5));
            } else {
                data.put("mcc", "");
                data.put("mnc", "");
            }

            data.put("app_version", NetworkUtils.getAppVersionName(ctx));
            data.put("rom", PhoneInfo.getDisplayId());
            // Seconds since the epoch, not milliseconds, because of the division by 1000.
            data.put("client_datetime", System.currentTimeMillis() / 1000);

            body.put("data", data);

        } catch (JSONException e) {
            // The keys put before the failure stay in body, so a partial JSON is still returned,
            // signed and sent.
            e.printStackTrace();
        }

        return body.toString();
    }

    /**
     * gzip + cec 加密后数据
     *
     * @return 加密后数据
     */
    public byte[] buildHttpPostData() {
        byte[] data = null;
        try {
            // If encoding or compression throws, data stays null and that null is what reaches
            // cecEncData.
            data = GzipUtil.compress(requestData.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return CloudInfo5KeysMgr.getInstance().cecEncData(data);
    }

    /**
     * 构建 URL 查询串中的 APP Key/时间戳/签名/消息 ID
     *
     * @return String
     */
    public String buildQueryString() {
        String query = "?" + "appkey=" + getKey();
        query += ("&" + "timestamp=" + getTimestamp());
        query += ("&" + "sign=" + getSignature());
        // A new random UUID on every call; msg_id is not part of the string computeSignature
        // hashes.
        query += ("&" + "msg_id=" + UUID.randomUUID().toString());
        return query;
    }

    /**
     * 计算签名
     *
     * @return String signature
     */
    @Override
    public String computeSignature() {
        // Pieces are joined with no separators in the order key, timestamp, body, secret; the
        // secret is only hashed, never placed in the query string.
        String s = getKey() + getTimestamp() + requestData + getSecret();
        String sign = Md5Util.md5String(s);
        LogUtil.logInfo(PolicyConstants.TAG, "SendHeartbeatRequest  sign  : " + sign);
        return sign;
    }

}
