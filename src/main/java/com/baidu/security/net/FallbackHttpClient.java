package com.baidu.security.net;

import android.accounts.NetworkErrorException;

import com.baidu.security.common.AppConfig;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.SystemUtil;

import java.io.File;
import java.io.IOException;

import javax.net.ssl.SSLException;

/**
 * 对外的统一网络请求类，https请求出现SSLException异常的时候，降级使用http网络请求
 */
public class FallbackHttpClient {

	private static final String TAG = AppConfig.TAG;
	
	private HttpRequest httpsClient;
	private HttpRequest httpClient;
	
	public FallbackHttpClient() {
		this.httpsClient = new HttpRequest(HttpRequest.Scheme.HTTPS);
		this.httpClient = new HttpRequest(HttpRequest.Scheme.HTTP);
	}
	
	/**
	 * Get请求方式，出现SSLException的时候会降级使用http请求一次
	 * @param strUrl 请求地址
	 * @return response
	 */
	public String get(String strUrl) throws IOException, InterruptedException, NetworkErrorException {
		String response = null;
		if (strUrl.startsWith("https://")) {
			try {
				if(httpsClient != null) {
					response = httpsClient.get(strUrl);
				}
			} catch (SSLException e) {
				if (AppConfig.DEBUG) {
					e.printStackTrace();
				}
				LogUtil.logInfo(TAG, " requestForGet by https SSLHandshakeException, retry by http");
				// The retry runs inside the catch block, so an SSLException or IOException thrown
				// by it goes straight to the caller.
				response = httpClient.get(strUrl);
			}
		} else {
			response = httpClient.get(strUrl);
		}
		return response;
	}
	
	/**
	 * Post请求方式，出现SSLException的时候会降级使用http请求一次
	 * @param strUrl 请求地址
	 * @param postData 请求数据
	 * @return response
	 */
	public String post(String strUrl, byte[] postData) throws IOException, InterruptedException, NetworkErrorException {
		String response = null;
		if (strUrl.startsWith("https://")) {
			try {
				if(httpsClient != null) {
					response = httpsClient.post(strUrl, postData);
				}
			} catch (SSLException e) {
				if (AppConfig.DEBUG) {
					e.printStackTrace();
				}
				LogUtil.logInfo(TAG, " requestForPost by https SSLHandshakeException, retry by http");
				// postData is passed unchanged to the retry, and exceptions from the retry reach
				// the caller, just as in get.
				response = httpClient.post(strUrl, postData);
			}
		} else {
			response = httpClient.post(strUrl, postData);
		}
		return response;
	}

	/**
	 * https地址时使用https下载文件，如果出现SSLException的时候，降级采用http方式重试一次
	 * @param strUrl 下载地址
	 * @param postParams 请求参数
	 * @param restoreFile 保存的文件
	 * @param listener 下载监听
	 * @return 是否下载成功
	 */
	public boolean downloadFile(String strUrl, String postParams, File restoreFile, DownloadListener2 listener) throws SSLException {
		boolean result = false;
		if(listener != null) {
			listener.onStart();
		}
		//如果是https请求 ，则使用https下载
		if (strUrl.startsWith("https://")) {
			try {
				if(httpsClient != null) {
					// The 30-second connect timeout is set only on the HTTPS instance before its
					// attempt; the HTTP retry and plain-HTTP downloads keep whatever timeout that
					// instance already has.
					httpsClient.setConnectTimeout(30 * 1000);
					result = httpsClient.download(strUrl, postParams, restoreFile, listener);
				}
			} catch (SSLException e) {
				//下载文件的时候，因为SSL异常而使用http方式重试
				LogUtil.logInfo(TAG, " ============downloadFile by https SSLException================ e : " + e.getMessage());
				SystemUtil.printThrowable(e);
				LogUtil.logInfo(TAG, " downloadFile by Exception, retry by http, " + e.toString());
				// The retry reuses the same restoreFile and listener, and the listener gets no
				// second onStart for it.
				result = httpClient.download(strUrl, postParams, restoreFile, listener);
			}
		} else { //否则采用http请求方式，
			result = httpClient.download(strUrl, postParams, restoreFile, listener);
		}
		
		// Exactly one of onSuccess or onFailure fires, based only on the boolean result; if the
		// HTTP retry throws SSLException, the method exits before reaching here and neither fires.
		if(result) {
			if(listener != null) {
				listener.onSuccess();
			}
		} else {
			if (listener != null) {
				listener.onFailure();
			}
		}
		return result;
	}
	
	/**
	 * 上传文件的时候，https地址采用https请求，出现SSLException的情况下降级为Http 请求
	 * 
	 * @param actionUrl 上传地址
	 * @param filePath 文件路径
	 * @return 是否上传成功
	 */
	public boolean upload(String actionUrl, String filePath) throws SSLException {
		boolean result = false;
		if (actionUrl.startsWith("https://")) {
			// https 请求
			try {
				if(httpsClient != null) {
					result = httpsClient.upload(actionUrl, filePath);
				}
			} catch (SSLException e) {
				if (AppConfig.DEBUG) {
					e.printStackTrace();
				}
				LogUtil.logInfo(TAG, " postUploadFile by https SSLHandshakeException, retry by http");
				result = httpClient.upload(actionUrl, filePath);
			}
		} else {
			//http请求方式
			result = httpClient.upload(actionUrl, filePath);
		}

		return result;
	}
	
    /**
     * Both instances are cancelled because a call that began on HTTPS may have fallen back to the
     * HTTP one.
     */
    public void cancelAll() {
       httpsClient.cancel();
       httpClient.cancel();
    }
}
