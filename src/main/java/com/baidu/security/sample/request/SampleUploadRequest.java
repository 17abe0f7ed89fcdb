/*
 * Builds the signed query string for uploading one backup file. The constructor fixes the device
 * id and hashes the backup file once. buildUrlParams then appends the app key, timestamp, device
 * id, encrypted virus names, a file type, the package name, two MD5s and the signature from the
 * Credentials base.
 */
package com.baidu.security.sample.request;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.security.config.AppContext;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.net.auth.Credentials;
import com.baidu.security.sample.common.SampleConstants;
import com.baidu.security.sysinfo.CipherUtils;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.NetworkUtils;
import com.baidu.security.sysinfo.PhoneInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class SampleUploadRequest extends Credentials {
	private String fileMd5;
	private String backupPath;
	private List<String> virusNames;
	private String deviceId;
	private int deviceFlag;

	public SampleUploadRequest(String backPath, List<String> virusNames, int deviceFlag) {
		super(NetworkUtils.getAppKey(), NetworkUtils.getAppSecret());
		this.backupPath = backPath;
		this.virusNames = virusNames;
		this.deviceId = PhoneInfo.getDeviceSignature(AppContext.getContext());
		this.deviceFlag = deviceFlag;
		// Hashes the file contents at construction, so the backup must exist and stay unchanged
		// until the upload.
		fileMd5 = Md5Util.md5File(new File(backPath));
	}
	
	/**
	 * Needs at least one virus name. The names are joined with commas and the last character, the
	 * trailing comma, is cut, so ["A","B"] gives "A,B" before it is encrypted with the device id
	 * as key.
	 */
	public String buildUrlParams() {
		StringBuilder sb = new StringBuilder();
		sb.append("?appkey=").append(getKey());
		sb.append("&timestamp=").append(getTimestamp());
		sb.append("&device_id=").append(deviceId);

		LogUtil.logInfo("sample_wanted", " generateUrlParam  value  : " + virusNames.toString());
		StringBuilder upName = new StringBuilder();
		for (String virusName : virusNames) {
			upName.append(virusName).append(",");
			LogUtil.logInfo("sample_wanted", " generateUrlParam  virusName  : " + virusName);
		}
		String postName = upName.substring(0, upName.length() - 1);
		LogUtil.logInfo("sample_wanted", " generateUrlParam postName  : " + postName);
		try {
			sb.append("&viruse_name=").append(new String(CipherUtils.encrypt(deviceId, postName.getBytes()), "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// Only .apk (type 1) and .odex (type 2) carry a type; other paths send none.
		if (backupPath.endsWith(".apk")) {
			sb.append("&type=1");
		} else if (backupPath.endsWith(".odex")) {
			sb.append("&type=2");
		}

		PackageManager pm = AppContext.getContext().getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(backupPath, 0);
		// pkg_name is sent only when the archive parses as a package.
		if (info != null) {
			sb.append("&pkg_name=").append(info.packageName);
		}

		String apkMd5 = CloudInfo5KeysMgr.getInstance().get5Keys(backupPath)[0];
		sb.append("&apk_md5=").append(apkMd5);
		sb.append("&file_md5=").append(fileMd5);
		sb.append("&sign=").append(getSignature());
		// device_manager is included only for flag 1.
		if (deviceFlag == 1) {
			sb.append("&device_manager=").append(deviceFlag);
		}
		return sb.toString();
	}

	@Override
	public String computeSignature() {
		String s = getKey() + getTimestamp() + deviceId + fileMd5 + getSecret();
		String sign = Md5Util.md5String(s);
		LogUtil.logInfo(SampleConstants.TAG, "SampleUploadRequest sign: " + sign);
		return sign;
	}
}
