/*
 * Builds an upload request for a JSON string of speed data. The body is the UTF-8 text,
 * gzip-compressed and then encrypted through CloudInfo5KeysMgr. The URL query carries the app key,
 * the timestamp, the signature from the Credentials base and a random message id. computeSignature
 * overrides the base method and hashes the key, the timestamp, the plain data and the secret
 * together.
 */
package com.baidu.security.engine.acs.update;

import com.baidu.security.engine.acs.common.EngineConstants;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.net.auth.Credentials;
import com.baidu.security.sysinfo.GzipUtil;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.NetworkUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class CloudSpeedRequest extends Credentials {
    private String speedData;

    public CloudSpeedRequest(String speedData) {
        super(NetworkUtils.getAppKey(), NetworkUtils.getAppSecret());
        this.speedData = speedData;
    }

    /**
     * If encoding or compression throws, the exception is only printed, and null is handed to
     * cecEncData in place of the compressed bytes.
     */
    public byte[] getEncryptedBody() {
        LogUtil.logInfo(EngineConstants.TAG, " AcsCloudSpeedRequest post : " + speedData);
        byte[] data = null;
        try {
            data = GzipUtil.compress(speedData.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return CloudInfo5KeysMgr.getInstance().cecEncData(data);
    }

    private static final String TIMESTAMP_PARAM = "&timestamp=";
    private static final String SIGN_PARAM = "&sign=";

    /**
     * Each call draws a fresh UUID for msg_id, so two calls on the same request give different
     * strings.
     */
    public String buildQueryString() {
        return "?appkey=" + getKey()
                            + TIMESTAMP_PARAM + getTimestamp()
                            + SIGN_PARAM + getSignature()
                            + "&msg_id=" + UUID.randomUUID().toString();

    }

    @Override
    public String computeSignature() {
        // The secret is appended last and is left out of the logged text below. Example: key k,
        // timestamp 123, data [] and secret s hash the string "k123[]s".
        String s = getKey() + getTimestamp() + this.speedData + getSecret();
        LogUtil.logInfo(EngineConstants.TAG, " AcsCloudSpeedRequest before sign, s : " + getKey() + getTimestamp() + this.speedData);
        String sign = Md5Util.md5String(s);
        LogUtil.logInfo(EngineConstants.TAG, "AcsCloudSpeedRequest sign  : " + sign);
        return sign;
    }
}
