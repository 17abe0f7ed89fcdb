/*
 * Talks to the remote bde service over one shared FallbackHttpClient. scan posts a request's bytes
 * to the scan endpoint with its signed query string and turns the JSON reply into a map keyed by
 * each entry's apk_md5. checkVersion does a GET with its own signed query and returns the version
 * string. close cancels whatever the shared client has in flight. While parsing, each entry's
 * names are matched against the top-level viruses list to build BdeThreatInfo objects.
 */
package com.baidu.security.engine.bde.network;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.baidu.security.engine.bde.common.BdeConstants;
import com.baidu.security.engine.bde.result.BdeScanResult;
import com.baidu.security.net.auth.ApiConfig;
import com.baidu.security.net.FallbackHttpClient;
import com.baidu.security.sysinfo.JsonUtil2;
import com.baidu.security.sysinfo.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BdeApiClient {
	/**
	 * Both endpoints are fixed once, at class load, from ApiConfig.getBaseUrl(). Each call then
	 * appends its own query string.
	 */
	private static String scanUrl = ApiConfig.getBaseUrl() + "v1/bde/scan";
	private static String versionUrl = ApiConfig.getBaseUrl() + "v1/bde/v";
	
	private FallbackHttpClient httpClient = new FallbackHttpClient();
	
	public Map<String, BdeScanResult> scan(BdeScanRequest request)
			throws InterruptedException, IOException, NetworkErrorException {
		String querystring = request.buildQueryString();
		String response = httpClient.post(scanUrl + querystring,
				request.getBytes());
		LogUtil.logInfo(BdeConstants.TAG, " bdeScan response :  " + response);
		return parseScanResponse(response);
	}

	public void close() {
		this.httpClient.cancelAll();
	}

	/**
	 * An exception anywhere outside the inner per-name block ends parsing and returns the entries
	 * already added. A malformed reply therefore gives a partial or empty map, not an error.
	 */
	private Map<String, BdeScanResult> parseScanResponse(String response) {
		Map<String, BdeScanResult> mapResult = new HashMap<String, BdeScanResult>();
		try {
			JSONObject jsonBlock = (JSONObject) JsonUtil2.getJsonOpt(response,
					"response");
			JSONArray dataBlock = JsonUtil2.getJsonArray(jsonBlock, "data");
			for (int i = 0; i < dataBlock.length(); i++) {
				BdeScanResult bdeScanResult = new BdeScanResult();
				String level = null;
				JSONObject result = dataBlock.getJSONObject(i);
				String magicMd5 = JsonUtil2.getJsonString(result, "apk_md5");
				bdeScanResult.setMagicMd5(magicMd5);
				level = JsonUtil2.getJsonString(result, "level");
				int nLevel = 0;
				if (!TextUtils.isEmpty(level)) {
					// A non-numeric level throws here, and the outer catch handles it. That drops
					// this entry and every later one. An empty or missing level leaves the level
					// at 0.
					nLevel = Integer.valueOf(level);
				}
				// names为所有恶意包的名称，其它属性可从viruses中获取
				JSONArray virusNames = null;
				virusNames = JsonUtil2.getJsonArray(result, "names");

				bdeScanResult.setLevel(nLevel);

				for (int j = 0; j < virusNames.length(); j++) {
					String virusName = virusNames.getString(j);
					// A failure while resolving one name skips only that name. The entry is still
					// stored below, with whatever threats were found.
					try {
						// viruses is read from the response block, not from the data entry, so
						// every name is looked up in the same shared list. The break takes the
						// first entry whose name matches.
						JSONArray virusArray = JsonUtil2.getJsonArray(jsonBlock, "viruses");
						for (int k = 0; k < virusArray.length(); k++) {
							JSONObject virus = virusArray.getJSONObject(k);
							String entryName = JsonUtil2.getJsonString(virus, "name");
							if (entryName.equals(virusName)) {
								String rating = JsonUtil2.getJsonString(virus, "rating");
								JSONArray JsonRiskArray = JsonUtil2.getJsonArray(virus, "risk");
								JSONArray privacyArray = JsonUtil2.getJsonArray(virus, "privacy");
								BdeThreatInfo threatInfo = new BdeThreatInfo();
								threatInfo.setName(entryName);
								int ratingInt;
								ratingInt = Integer.parseInt(rating);
								threatInfo.setRating(ratingInt);
								threatInfo.getRisks().clear();
								for (int t = 0; t < JsonRiskArray.length(); t++) {
									threatInfo.getRisks().add(
											JsonRiskArray.getString(t));
								}
								threatInfo.getPrivacies().clear();
								for (int t = 0; t < privacyArray.length(); t++) {
									threatInfo.getPrivacies().add(
											privacyArray.getString(t));
								}
								bdeScanResult.getThreatInfos().add(threatInfo);
								break;
							}
						}
					} catch (Exception e) {
						if (BdeConstants.DEBUG) {
							e.printStackTrace();
						}
					}
				}
				// If two entries share an apk_md5, the later one replaces the earlier in the map.
				mapResult.put(magicMd5, bdeScanResult);
			}
		} catch (Exception ex) {
			if (BdeConstants.DEBUG) {
				ex.printStackTrace();
			}
		}
		return mapResult;
	}

	/**
	 * Returns null when the request or JSON parsing fails with one of the caught exceptions,
	 * including a reply with no response object. If response has no data field, optString gives an
	 * empty string instead of null.
	 */
	public String checkVersion(BdeCheckVersionRequest request) {
		String versionString = null;
		try {
			String querystring = request.buildQueryString();
			String response = httpClient.get(versionUrl + querystring);
			LogUtil.logInfo(BdeConstants.TAG, " checkBdeVersion response :  " + response);
			JSONObject jsonBlock = new JSONObject(response);
			versionString = jsonBlock.getJSONObject("response").optString("data");
			LogUtil.logInfo(BdeConstants.TAG, " checkBdeVersion response version :  " + versionString);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (NetworkErrorException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return versionString;
	}
}
