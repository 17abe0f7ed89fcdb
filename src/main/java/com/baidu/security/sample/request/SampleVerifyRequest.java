/*
 * Builds the signed form body for the verify call. The candidate list is expanded into a JSON
 * array with one entry per virus name. That array is encrypted with the device id as key for the
 * wanted_list field, and the same plain JSON feeds the MD5 signature.
 */
package com.baidu.security.sample.request;

import com.baidu.security.config.AppContext;
import com.baidu.security.net.auth.Credentials;
import com.baidu.security.sample.common.SampleConstants;
import com.baidu.security.sample.model.SampleVerifyInfo;
import com.baidu.security.sysinfo.CipherUtils;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.NetworkUtils;
import com.baidu.security.sysinfo.PhoneInfo;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SampleVerifyRequest extends Credentials {
	private List<SampleVerifyInfo> infos;
	private byte[] requestBody;
	private String deviceId;
	private int deviceFlag;

	public SampleVerifyRequest(List<SampleVerifyInfo> infos, int deviceFlag) {
		super(NetworkUtils.getAppKey(), NetworkUtils.getAppSecret());
		this.infos = infos;
		this.deviceId = PhoneInfo.getDeviceSignature(AppContext.getContext());
		this.deviceFlag = deviceFlag;
	}

	/**
	 * Rebuilds the parameters on each call and keeps the resulting bytes in requestBody.
	 */
	public byte[] getRequestBody() {
		String params = buildParams();
		requestBody = params.getBytes();
		return requestBody;
	}
	
	public String buildParams() {
		StringBuilder sb = new StringBuilder();
		sb.append("appkey=").append(getKey());
		sb.append("&timestamp=").append(getTimestamp());
		sb.append("&sign=").append(getSignature());
		sb.append("&device_id=").append(deviceId);
		try {
			sb.append("&wanted_list=").append(new String(CipherUtils.encrypt(deviceId, buildWantedListJson().getBytes()), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// device_manager is included only for flag 1.
		if (deviceFlag == 1) {
			sb.append("&device_manager=").append(deviceFlag);
		}
		LogUtil.logInfo(SampleConstants.TAG, " Verify Params++++++++++" + sb.toString());
		return sb.toString();
	}

	/**
	 * A file with names ["A","B"] yields two objects sharing its apk_md5 and size, and a file with
	 * no names yields none. A JSON error leaves a partly filled object that is still added.
	 */
	private String buildWantedListJson() {
		JSONArray arr = new JSONArray();
		JSONObject json;

		for (SampleVerifyInfo info : infos) {
			LogUtil.logInfo(SampleConstants.TAG, " verifyWantedList names : " + info.getVirusNames());
			for (String name : info.getVirusNames()) {
				json = new JSONObject();
				try {
					json.put("name", name);
					json.put("apk_md5", info.getMagicMd5());
					json.put("size", info.getFileLength());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				arr.put(json);
			}
		}
		return arr.toString();
	}

	/**
	 * Rebuilds the JSON rather than reusing it. Because it depends only on infos, it matches the
	 * encrypted text as long as infos is not changed in between.
	 */
	@Override
	public String computeSignature() {
		String s = getKey() + getTimestamp() + deviceId + buildWantedListJson() + getSecret();
		String sign = Md5Util.md5String(s);
		LogUtil.logInfo(SampleConstants.TAG, "SampleVerifyRequest sign  : " + sign);
		return sign;
	}

}
