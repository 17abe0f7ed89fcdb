/*
 * Volley request that sends a parameter map signed with an OAuth Authorization header and parses
 * the reply as a fastjson JSONObject. Construction keeps an untransformed copy of the parameters
 * for signing, swaps the sent map for MSOCUtil.shenhuaRequestEncrypt's result, then sets the
 * consumer and reads the saved token and secret from preferences. Volley afterwards asks
 * getHeaders for the signature and getParams for the body, and parses the reply with
 * parseNetworkResponse, which defers to ResponseCodeHandler.
 */
package com.jw.iworker.io.base;

import com.alibaba.fastjson.JSONObject;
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

public class JsonObjectRequest extends Request<JSONObject> {

	String methodStr = "GET";
	String url = null;

	private OAuth oauth = null;
	private OAuthToken oauthToken = null;
	private Listener<JSONObject> mListener;
	private Map<String, String> mHeader = new HashMap<String, String>();
	private Map<String, Object> mParamMap = new HashMap<String, Object>();
	/**
	 * Copy taken before the sent map is transformed, so the signature covers the caller's original
	 * keys and values.
	 */
	private Map<String, Object> mParamMapBackup = new HashMap<String, Object>();

	public JsonObjectRequest(int method, String url,
                             Map<String, Object> paramMap, Listener<JSONObject> listener,
                             ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
		if (paramMap != null) {
			mParamMap = paramMap;
			mParamMapBackup.putAll(paramMap);
			handleParamsEncrypt();
		}
		this.url = url;
		// Any method other than GET, for example DELETE, is signed with the string "POST".
		methodStr = method == Method.GET ? "GET" : "POST";
		setOAuthConsumer("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
		resetServiceToken();
	}

	/**
	 * A canceled request never reaches mListener, even if its response was already parsed.
	 */
	@Override
	protected void deliverResponse(JSONObject response) {
		if (!isCanceled()) {
			mListener.onResponse(response);
		}
	}

	/**
	 * Empty or null credentials are ignored without error, leaving oauth as it was.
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

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {

		// oauth is null only if no valid consumer was ever supplied; the call then fails with
		// IllegalStateException rather than sending an unsigned request.
		if (oauth == null) {
			throw new IllegalStateException(
					"Neither user ID/password combination nor OAuth consumer key/secret combination supplied");
		} else {

			String authorization = oauth.generateAuthorizationHeader(
					methodStr, url,
					MapToPostParameterList.transformMapToList(mParamMapBackup),
					oauthToken);
			mHeader.put("Authorization", authorization);
		}
		return mHeader;
	}

	private void handleParamsEncrypt() {
		mParamMap = MSOCUtil.shenhuaRequestEncrypt(mParamMap);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> mParams = new HashMap<String, String>();
		for (Map.Entry<String, Object> entry : mParamMap.entrySet()) {
			// Every value is converted with String.valueOf, so a Boolean true is sent as "true".
			mParams.put(entry.getKey(), String.valueOf(entry.getValue()));

		}
		return mParams;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
		Response<JSONObject> resp = ResponseCodeHandler.parseJsonObjectResponse(networkResponse);
		// A null parse result is replaced by an error response carrying the message "code error".
		if(resp == null){
			resp = Response.error(new VolleyError("code error"));
		}
		return resp;
	}

	/**
	 * Can be called again to load a token stored after construction; if the token or secret is
	 * blank, the previous token stays.
	 */
	public void resetServiceToken() {
		String mToken = PreferencesUtils.getToken(IworkerApplication
				.getContext());
		String mTokenSecret = PreferencesUtils
				.getTokenSecret(IworkerApplication.getContext());
		if (StringUtils.isBlank(mToken) || StringUtils.isBlank(mTokenSecret)) {
			return;
		}
		setToken(mToken, mTokenSecret);
	}

}
