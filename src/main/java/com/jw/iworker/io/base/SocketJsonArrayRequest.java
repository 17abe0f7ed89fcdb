/*
 * A Volley request that sends encrypted form parameters, signs them with an OAuth header and
 * yields the "data" array of the reply. The constructor keeps a plain copy of the parameters
 * before MSOCUtil encrypts them. getParams sends the encrypted map, while getHeaders signs the
 * plain copy, so the two maps must stay in step. The OAuth token is read from SocketConfig at
 * construction and can be replaced with resetServiceToken or setToken before the request runs.
 */
package com.jw.iworker.io.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.io.oauth.MapToPostParameterList;
import com.jw.iworker.io.oauth.OAuth;
import com.jw.iworker.io.oauth.OAuthToken;
import com.jw.iworker.module.globeNetwork.SocketConfig;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.msoc.MSOCUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SocketJsonArrayRequest extends Request<JSONArray>{

	private com.android.volley.Response.Listener<JSONArray> mListener;
	
	//方法类型
	String methodStr = "GET";
	//请求URL
	String url = null;
	//oauth
	private OAuth oauth = null;
	private OAuthToken oauthToken = null;
	
	/**
	 * Reused across getHeaders calls; each call overwrites the Authorization entry.
	 */
	private Map<String, String> mHeader = new HashMap<String, String>();
	private Map<String, Object> mParamMap = new HashMap<String, Object>();
	/**
	 * Unencrypted copy of the caller's parameters, used only for the OAuth signature.
	 */
	private Map<String, Object> mParamMapBackup = new HashMap<String, Object>();
	
	public SocketJsonArrayRequest(int method, String url,
                                  Map<String, Object> paramList,
                                  com.android.volley.Response.Listener<JSONArray> listener,
                                  com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
		if(paramList != null){
			mParamMap = paramList;
			// Copied before handleParamsEncrypt replaces mParamMap, so the signature covers the
			// original values.
			mParamMapBackup.putAll(paramList);
			handleParamsEncrypt();
		}
		
		this.url = url;
		// Any method other than GET, such as PUT or DELETE, is signed as POST.
		methodStr = method == Method.GET ? "GET" : "POST";
		setOAuthConsumer("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
		// Leaves oauthToken null when SocketConfig has no stored token or secret.
		resetServiceToken();
		
	}

	
	@Override
	protected void deliverResponse(JSONArray response) {
		// A cancelled request drops its result without calling the listener.
		if(!isCanceled()){
			mListener.onResponse(response);
		}
	}
	
	public void setOAuthConsumer(String oauthConsumerKey, String oauthConsumerSecret) {
        if (null != oauthConsumerKey && null != oauthConsumerSecret && 0 != oauthConsumerKey.length() && 0 != oauthConsumerSecret.length()) {
            oauth = new OAuth(oauthConsumerKey, oauthConsumerSecret);
        }
    }

    public OAuthToken setToken(String token, String tokenSecret) {
    	oauthToken = new OAuthToken(token, tokenSecret);
		return oauthToken;

    }

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Reached only when setOAuthConsumer was given a null or empty key or secret.
		if (null == oauth) {
            throw new IllegalStateException("Neither user ID/password combination nor OAuth consumer key/secret combination supplied");
        }
	    
     // build the oauth header from the unencrypted params
		String authHeader = oauth.generateAuthorizationHeader(methodStr,
                url, MapToPostParameterList.transformMapToList(mParamMapBackup), oauthToken);
        
        mHeader.put("Authorization", authHeader);
		
		return mHeader;
	}

	/**
	 * 处理参数加密
	 */
	private void handleParamsEncrypt(){
		Map<String, Object> encryptParams = MSOCUtil.shenhuaRequestEncrypt(mParamMap);
		mParamMap = encryptParams;
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> postParams = new HashMap<String, String>();
		Iterator<Map.Entry<String, Object>> iter = mParamMap.entrySet().iterator();
		while (iter.hasNext()) {
		    Map.Entry<String, Object> entry = iter.next();
		    String key = entry.getKey();
		    // String.valueOf turns a null value into the text "null".
		    String val = String.valueOf(entry.getValue());
		    postParams.put(key, val);
		}
		return postParams;
	}

	@Override
	protected com.android.volley.Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
		com.android.volley.Response<JSONArray> ret = null;
		try {
			String jsonString = new String(response.data,
			        HttpHeaderParser.parseCharset(response.headers));
			JSONObject jsonObject = JSON.parseObject(jsonString);
			if (jsonObject != null) {
				// Unlike ResponseCodeHandler's parsers, the array is returned even when the code
				// check fails; only decryption is skipped then.
				if(ResponseCodeHandler.handleCode(jsonObject)){
					MSOCUtil.shenhuaDecryptResponse(jsonObject, true);
				}
				ret = com.android.volley.Response.success(jsonObject.getJSONArray("data"),
				        HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public void resetServiceToken(){
		String mServiceToken = SocketConfig.getToken(IworkerApplication.getContext());
		String mServiceTokenSecret = SocketConfig.getTokenSecret(IworkerApplication.getContext());
		// Both parts must be non-blank; otherwise any token set earlier is kept.
		if(!StringUtils.isBlank(mServiceToken) && !StringUtils.isBlank(mServiceTokenSecret)){
			setToken(mServiceToken, mServiceTokenSecret);
		}
	}

}
