/*
 * Signed credentials for the version check. buildQueryString sends appkey, timestamp and sign.
 * computeSignature is the MD5 of the key, the timestamp and the secret joined in that order, so
 * the secret goes into the hash but never into the query.
 */
package com.baidu.security.engine.bde.network;

import com.baidu.security.engine.bde.common.BdeConstants;
import com.baidu.security.net.auth.Credentials;
import com.baidu.security.sysinfo.NetworkUtils;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;

public class BdeCheckVersionRequest extends Credentials {
	public BdeCheckVersionRequest() {
		super(NetworkUtils.getAppKey(), NetworkUtils.getAppSecret());
	}
	
	public String buildQueryString() {
		String querystring = "?";
		querystring += "appkey=" + getKey();
		querystring += "&timestamp=" + getTimestamp();
		querystring += "&sign=" + getSignature();
		return querystring;
	}

	@Override
	public String computeSignature() {
		// The server has to rebuild this exact concatenation, so the order and the absence of
		// separators must not change.
		String s = getKey() + getTimestamp();
		s += getSecret();
		String sign = Md5Util.md5String(s);
		LogUtil.logInfo(BdeConstants.TAG, "BdeCheckVersionRequest sign  : " + sign);
		return sign;
	}
}
