/*
 * Wraps a byte payload for the scan endpoint, together with signed credentials. The constructor
 * hashes the bytes once. buildQueryString sends that hash with the key, timestamp, version and a
 * fixed usfl=7. computeSignature MD5-hashes those same values plus the secret. BdeApiClient posts
 * getBytes as the body and appends the query string to the URL.
 */
package com.baidu.security.engine.bde.network;

import com.baidu.security.engine.bde.common.BdeConstants;
import com.baidu.security.net.auth.Credentials;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.NetworkUtils;

public class BdeScanRequest extends Credentials {
	private byte[] scanData;
	private String bytesMd5;
	private String version;

	public BdeScanRequest(byte[] bytes, String version) {
		super(NetworkUtils.getAppKey(), NetworkUtils.getAppSecret());
		this.scanData = bytes;
		// The hash is taken only here, so changing the array later would make the body no longer
		// match the bytemd5 parameter.
		this.bytesMd5 = Md5Util.md5Bytes(bytes);
		this.version = version;
	}

	public byte[] getBytes() {
		return this.scanData;
	}

	public String buildQueryString() {
		String querystring = "?";
		querystring += "appkey=" + getKey();
		querystring += "&timestamp=" + getTimestamp();
		querystring += "&bytemd5=" + bytesMd5;
		querystring += "&sign=" + getSignature();
		querystring += "&v=" + version;
		querystring += "&usfl=7";
		return querystring;
	}

	@Override
	public String computeSignature() {
		// The signed string uses bare key and timestamp values but key=value pairs for bytemd5,
		// usfl and v. Any parameter added to or changed in buildQueryString must change here in
		// the same way, or the signature no longer covers it.
		String s = getKey() + getTimestamp() + "bytemd5=" + bytesMd5 + "usfl=7"
				+ "v=" + version;
		s += getSecret();
		String sign = Md5Util.md5String(s);
		LogUtil.logInfo(BdeConstants.TAG, "BdeScanRequest sign  : " + sign);
		return sign;
	}
}
