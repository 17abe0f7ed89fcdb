/*
 * Volley request that sends a parameter map with an OAuth Authorization header and parses the
 * reply as a fastjson JSONArray. The constructor keeps a plain copy of the parameters, replaces
 * the map to be sent with the result of MSOCUtil.shenhuaRequestEncrypt, then sets the consumer and
 * loads the stored token from preferences. Volley later calls getHeaders, which signs method, url
 * and the plain copy; getParams, which supplies the transformed body; parseNetworkResponse, which
 * goes through ResponseCodeHandler; and deliverResponse.
 */
package com.jw.iworker.io.base;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.io.oauth.MapToPostParameterList;
import com.jw.iworker.io.oauth.OAuth;
import com.jw.iworker.io.oauth.OAuthToken;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.msoc.MSOCUtil;

import java.util.HashMap;
import java.util.Map;

public class JsonArrayRequest extends Request<JSONArray> {

	String methodStr = "GET";
	String url = null;

	private OAuth oauth = null;
	private OAuthToken oauthToken = null;
	private Listener<JSONArray> mListener;
	private Map<String, String> mHeader = new HashMap<String, String>();
	private Map<String, Object> mParamMap = new HashMap<String, Object>();
	/**
	 * Untransformed copy of the caller's parameters, used only for the OAuth signature.
	 */
	private Map<String, Object> mParamMapBackup = new HashMap<String, Object>();

	public JsonArrayRequest(int method, String url,
                            Map<String, Object> paramMap, Listener<JSONArray> listener,
                            ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
		if (paramMap != null) {
			mParamMap = paramMap;
			mParamMapBackup.putAll(paramMap);
			handleParamsEncrypt();
		}
		this.url = url;
		// Only GET is signed as "GET"; every other method code, such as PUT, is signed as "POST".
		methodStr = method == Method.GET ? "GET" : "POST";
		setOAuthConsumer("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
		// With a blank stored token or secret, oauthToken stays null and is passed to the signer
		// as null.
		resetServiceToken();
	}

	@Override
	protected void deliverResponse(JSONArray response) {
		if (!isCanceled()) {
			mListener.onResponse(response);
		}
	}

	/**
	 * A null or empty key or secret returns early and leaves oauth unchanged, so getHeaders throws
	 * IllegalStateException if no valid consumer was ever set.
	 */
	public void setOAuthConsumer(String consumerKey, String consumerSecret) {
		if (consumerKey == null || consumerSecret == null
				|| consumerKey.length() == 0 || consumerSecret.length() == 0) {
			return;
		}
		oauth = new OAuth(consumerKey, consumerSecret);
	}

	public OAuthToken setToken(String token, String tokenSecret) {
		oauthToken = new OAuthToken(token, tokenSecret);
		return oauthToken;
	}

	/**
	 * Recomputes the Authorization value on every call and stores it in the reused mHeader map.
	 */
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {

		if (oauth == null) {
			throw new IllegalStateException(
					"Neither user ID/password combination nor OAuth consumer key/secret combination supplied");
		} else {

			String authorization = oauth.generateAuthorizationHeader(
					methodStr, url,
					MapToPostParameterList.transformMapToList(mParamMapBackup),
					oauthToken);
			mHeader.put("Authorization", authorization);
            Log.e("getHeaders", "getHeaders");
		}
		return mHeader;
	}

	private void handleParamsEncrypt() {
		mParamMap = MSOCUtil.shenhuaRequestEncrypt(mParamMap);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> mParams = new HashMap<String, String>();
		// String.valueOf turns each value into text, so 42 becomes "42" and null becomes "null".
		for (Map.Entry<String, Object> entry : mParamMap.entrySet()) {
			mParams.put(entry.getKey(), String.valueOf(entry.getValue()));

		}
		return mParams;
	}

	@Override
	protected Response<JSONArray> parseNetworkResponse(NetworkResponse networkResponse) {
		Response<JSONArray> resp = ResponseCodeHandler.parseJsonArrayResponse(networkResponse);
		// A null from ResponseCodeHandler becomes an error response, so the error listener rather
		// than the success listener is notified.
		if(resp == null){
			resp = Response.error(new VolleyError("code error"));
		}
		return resp;
	}

	public void resetServiceToken() {
		String mToken = PreferencesUtils.getToken(IworkerApplication
				.getContext());
		String mTokenSecret = PreferencesUtils
				.getTokenSecret(IworkerApplication.getContext());
		// If either stored value is blank, the current token is kept.
		if (StringUtils.isBlank(mToken) || StringUtils.isBlank(mTokenSecret)) {
			return;
		}
		setToken(mToken, mTokenSecret);
	}

}
