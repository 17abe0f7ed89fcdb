/*
 * Static helpers used around HTTP requests. They read proxy settings when the device is not on
 * Wi-Fi, build a "package/versionName/versionCode" string, read a whole stream into a string with
 * optional gzip decoding, and copy a stream to a file while reporting percentage progress. None of
 * the methods close the InputStream they are given; that is left to the caller.
 */
package com.baidu.security.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.security.net.proxy.ProxyModel;
import com.baidu.security.sysinfo.GzipUtil;
import com.baidu.security.sysinfo.NetworkUtils;
import com.baidu.security.sysinfo.SystemUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Network Utility Class
 */

public class NetUtils {

	public static ProxyModel getProxyModel(Context mContext) {
		ProxyModel proxyModel = new ProxyModel();
		// On Wi-Fi the returned model keeps its defaults (port 80, no host), so callers always get
		// a non-null model.
		if(!NetworkUtils.isWifiAvailable(mContext)){
			int port = -1;
			String host;
			if (Build.VERSION.SDK_INT >= 13) {
				host = System.getProperties().getProperty("http.proxyHost");
				String strPort = System.getProperties().getProperty("http.proxyPort");
				if (TextUtils.isEmpty(strPort)) {
					port = -1;
				} else {
					try {
						// A port that is not a number is swallowed by the catch and leaves port at
						// -1, the same as a missing one.
						port = Integer.parseInt(strPort);
					} catch (Exception e) {

					}
				}
			} else {
				host = Proxy.getHost(mContext);
				port = Proxy.getPort(mContext);
			}
			proxyModel.setHost(host);
			proxyModel.setPort(port);
		}
		return proxyModel;
	}

	public static String getPackageVersion(Context context) {
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		String versionName = "";
		int versionCode = 0;
		try {
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			if (pi != null) {
				versionName = pi.versionName;
				versionCode = pi.versionCode;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: package "a.b" with versionName "1.0" and versionCode 3 gives "a.b/1.0/3"; if
		// the lookup throws, the result is "a.b//0".
		StringBuilder version = new StringBuilder();
		version.append(packageName);
		version.append("/");
		version.append(versionName);
		version.append("/");
		version.append(versionCode);
		return version.toString();
	}
	
	public static String readResponseString(InputStream in, boolean decodeGzip) throws IOException {
		String response = null;
		byte[] data = readBytes(in);
		if (data != null) {
			if (decodeGzip) {
				// A null result from decompression becomes an IOException below instead of being
				// returned.
				data = GzipUtil.decompress(data);
			}
			if(data != null) {
				// Bytes are decoded with the platform default charset.
				response = new String(data);
			} else {
				throw new IOException();
			}
		} else {
			throw new IOException();
		}
		return response;
	}

	public static byte[] readBytes(InputStream inStream) throws IOException {
		ByteArrayOutputStream outStream = null;
		try {
			byte[] buffer = new byte[1024];
			int len = -1;
			outStream = new ByteArrayOutputStream();
			// Reads in 1024-byte chunks until end of stream, so the whole body ends up in memory.
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			return outStream.toByteArray();

		} finally {
			//关闭流
			SystemUtil.closeQuietly(outStream);
		}
	}
	
	public static boolean writeStreamToFile(InputStream inputStream, File writeToFile, int total, DownloadListener2 fileDownloadListener) {
		BufferedOutputStream out = null;
		boolean result = true;
		if (inputStream == null) {
			return false;
		}
		try {
			out = new BufferedOutputStream(new FileOutputStream(writeToFile));
			byte[] buffer = new byte[1024];
			int read = 0;
			int hasread = 0;
			int percent = 0;
			while ((read = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				hasread += read;
				// total is the expected byte count; for example, total 2048 after one full
				// 1024-byte chunk gives 1024 / 2048.0 * 100 = 50.
				percent = (int)(hasread / (total * 1.0) * 100);
				if(fileDownloadListener != null) {
					fileDownloadListener.onProgress(percent);
				}
			}
			out.flush();
		} catch (IOException e) {
			result = false;
			SystemUtil.printThrowable(e);
		} finally {
			SystemUtil.closeQuietly(out);
		} 
		return result;
	}
	
}
