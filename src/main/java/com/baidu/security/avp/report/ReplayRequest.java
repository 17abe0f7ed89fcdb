/*
 * Wraps one batch of relay JSON text as a signed request. The signature is MD5 over key,
 * timestamp, data and secret. The body is the data encoded as UTF-8, gzipped and passed through
 * the cec encryption. The query string adds appkey, timestamp, sign and a msg_id.
 */
package com.baidu.security.avp.report;

import com.baidu.security.common.BuildConfig;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.net.auth.Credentials;
import com.baidu.security.sysinfo.GzipUtil;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.NetworkUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 接口上报数据类
 */
public class ReplayRequest extends Credentials {

    private String replayData;
    public ReplayRequest(String replayData) {
        super(NetworkUtils.getAppKey(), NetworkUtils.getAppSecret());
        this.replayData = replayData;
    }

    @Override
    public String computeSignature() {
        // Uses the same signing order as the exception report: key, timestamp, payload, secret,
        // hashed with MD5.
        String s = getKey() + getTimestamp() + replayData + getSecret();
        LogUtil.logInfo(BuildConfig.TAG, " AcsCloudSpeedRequest before sign");
        String sign = Md5Util.md5String(s);
        LogUtil.logInfo(BuildConfig.TAG, "AcsCloudSpeedRequest sign  : " + sign);
        return  sign;
    }

    public byte[] encryptBody() {
        byte[] data = null;

        try {
            data = GzipUtil.compress(replayData.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return CloudInfo5KeysMgr.getInstance().cecEncData(data);
    }

    public String buildUrlParams() {
        String appkeyParam = "?appkey=" + getKey();
        String timestampParam = "&timestamp=" + getTimestamp();
        String sign = "&sign=" + getSignature();

        /* 每次请求生成新的msg_id */
        String uuid = UUID.randomUUID().toString();
        // The UUID is generated on each call, so calling buildUrlParams twice on one request
        // yields two different msg_id values.
        String msg_id = "&msg_id=" + uuid;

        return appkeyParam + timestampParam + sign + msg_id;
    }
}
