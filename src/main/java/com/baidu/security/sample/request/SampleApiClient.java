/*
 * Sends verify and upload calls to the wanted-sample service through one FallbackHttpClient.
 * verifySamples posts the encrypted form body from SampleVerifyRequest and returns the apk_md5
 * values the server accepted. uploadSample sends a backup file with the query string built by
 * SampleUploadRequest.
 */
package com.baidu.security.sample.request;

import android.accounts.NetworkErrorException;

import com.baidu.security.config.AppContext;
import com.baidu.security.net.FallbackHttpClient;
import com.baidu.security.net.auth.ApiConfig;
import com.baidu.security.sample.common.SampleConstants;
import com.baidu.security.sysinfo.CipherUtils;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.PhoneInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SampleApiClient {
	private FallbackHttpClient httpClient;

	public SampleApiClient() {
		httpClient = new FallbackHttpClient();
	}

	/**
	 * Network and interruption errors propagate to the caller; only JSON errors are absorbed,
	 * during parsing.
	 */
	public List<String> verifySamples(SampleVerifyRequest mSampleVerifyRequest) throws InterruptedException,
			IOException, NetworkErrorException {
		String sampleVerifyResponse = httpClient.post(ApiConfig.getBaseUrl() + "v1/security/wanted/verify",
				mSampleVerifyRequest.getRequestBody());
		LogUtil.logInfo(SampleConstants.TAG, " verifyWantedSampleList response :  " + sampleVerifyResponse);
		return parseVerifyResponse(sampleVerifyResponse);

	}

	/**
	 * Returns the client's result, or false when an SSLException is caught.
	 */
	public boolean uploadSample(SampleUploadRequest mSampleUploadRequest, String samplePath) {
		boolean success = false;
		try {
			success = httpClient.upload(ApiConfig.getBaseUrl() + "v1/security/wanted/upload"
					+ mSampleUploadRequest.buildUrlParams(), samplePath);
		} catch (SSLException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Expects a JSON object whose data field is ciphertext keyed by the device signature. The
	 * decrypted text is trimmed and parsed as an array of name, apk_md5 and verify entries. For
	 * [{"apk_md5":"a","verify":true},{"apk_md5":"b"}] only "a" is returned, since a missing verify
	 * reads as false. On a JSON error the entries collected so far are returned.
	 */
	private List<String> parseVerifyResponse(String response) {
		List<String> magicMd5s = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			String data = CipherUtils.decrypt(PhoneInfo.getDeviceSignature(AppContext.getContext()), jsonObject
					.getString("data").getBytes());
			if (data != null) {
				data = data.trim();
			}
			LogUtil.logInfo(SampleConstants.TAG, " parseSampleListVerifyResult response :  " + data);
			JSONArray jsonArray = new JSONArray(data);

			String name;
			String magicMd5;
			boolean verify;
			for (int i = 0, size = jsonArray.length(); i < size; i++) {
				name = jsonArray.getJSONObject(i).optString("name");
				magicMd5 = jsonArray.getJSONObject(i).optString("apk_md5");
				verify = jsonArray.getJSONObject(i).optBoolean("verify");
				if (verify) {
					LogUtil.logInfo(SampleConstants.TAG, " Verify true magicMd5 : " + magicMd5 + " ; name : " + name);
					magicMd5s.add(magicMd5);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return magicMd5s;
	}
}
