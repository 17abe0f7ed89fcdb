/*
 * Talks to the cloud scan service over a FallbackHttpClient. scan posts a CloudScanRequest and
 * turns the reply into a map from each file's md5 to its CloudScanResult, while queryVirusDetails
 * posts a VirusNamesRequest and returns name and description pairs. Both replies pass through
 * CloudInfo5KeysMgr.cecDecData and are trimmed before the JSON is read, the counterpart of the
 * cecEncData step the request classes apply to their bodies. Each request builds its own query
 * string and body; this class only joins them to a fixed endpoint URL, using one HTTP client per
 * instance that close cancels.
 */
package com.baidu.security.engine.cloud.net;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.baidu.security.net.TrafficStatsHelper;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.engine.cloud.config.CloudConfig;
import com.baidu.security.engine.cloud.model.CloudScanResult;
import com.baidu.security.engine.cloud.model.ThreatDescription;
import com.baidu.security.engine.cloud.scan.CloudScanRequest;
import com.baidu.security.engine.cloud.scan.CloudThreatInfo;
import com.baidu.security.engine.cloud.scan.VirusNamesRequest;
import com.baidu.security.net.FallbackHttpClient;
import com.baidu.security.net.auth.ApiConfig;
import com.baidu.security.sysinfo.JsonUtil2;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.SystemUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudClient {

	/**
	 * Built once when the class loads, from ApiConfig.getBaseUrl() with no separator added, so the
	 * base URL must already end in one; the request's query string, which starts with ?, is
	 * appended on each call.
	 */
	public static String scanUrl = ApiConfig.getBaseUrl()
			+ "v3/security/scan";

	public static String virusDetailUrl = ApiConfig
			.getBaseUrl() + "v1/security/viruses";

	private FallbackHttpClient httpClient;

	{
		// Instance initializer: runs before the constructor body, so every CloudClient holds a
		// client of its own from construction on.
		httpClient = new FallbackHttpClient();
	}

	
	public CloudClient() {
		
	}
	
	/**
	 * Unlike queryVirusDetails, network and interruption failures propagate to the caller; a
	 * JSONException during parsing is caught there instead and yields a partial or empty map.
	 */
	public Map<String, CloudScanResult> scan(
			CloudScanRequest cloudScanRequest) throws InterruptedException,
			IOException, NetworkErrorException {
		// magicMd5-cloudScanResult
		String cloudResponse = httpClient.post(scanUrl
				+ cloudScanRequest.buildQueryString(), cloudScanRequest.buildPostBody());
		cloudResponse = CloudInfo5KeysMgr.getInstance().cecDecData(
				cloudResponse.getBytes());
		// The null check lets a failed conversion reach the parser as null instead of throwing on
		// trim.
		if (cloudResponse != null)
			cloudResponse = cloudResponse.trim();
		LogUtil.logInfo(CloudConfig.TAG, " cloudScan BlowfishJavaUtil decode response :  "
				+ cloudResponse);
		return parseScanResponse(cloudResponse);
	}

	public void close() {
		// Asks the shared client to cancel all its requests; later calls still go through the same
		// client object.
		httpClient.cancelAll();
	}

	// 字符转行为
	private Map<String, CloudScanResult> parseScanResponse(
			String response) {
		// Reads the top-level "response" object in two passes. First the behavior, style and
		// action arrays become id-to-code lookup tables, then each "data" entry becomes a
		// CloudScanResult keyed by its apk_md5, with a later entry for the same md5 replacing an
		// earlier one. A JSONException outside the per-name block stops parsing, and whatever was
		// collected so far is returned.
		Map<String, CloudScanResult> resultMap = new HashMap<String, CloudScanResult>();
		try {
			JSONObject responseJsonObj = (JSONObject) JsonUtil2
					.getJsonOpt(response, "response");
			Map<String, String> behaviorMap = new HashMap<String, String>();
			JSONArray behaviorJsonArray = JsonUtil2
					.getJsonArray(responseJsonObj, "behavior");
			if (behaviorJsonArray != null && behaviorJsonArray.length() > 0) {
				for (int i = 0; i < behaviorJsonArray.length(); i++) {
					JSONObject behaviorJsonObj = behaviorJsonArray
							.getJSONObject(i);
					String id = JsonUtil2.getJsonString(behaviorJsonObj, "id");
					String code = JsonUtil2.getJsonString(behaviorJsonObj,
							"code");
					// Duplicate ids keep the last code seen; the same holds for the style and
					// action tables below.
					behaviorMap.put(id, code);
				}
			}
			LogUtil.logInfo(CloudConfig.TAG, " parseCloudScanResult behaviorMap : "
					+ behaviorMap.toString());

			Map<String, String> styleMap = new HashMap<String, String>();
			JSONArray styleJsonArray = JsonUtil2.getJsonArray(responseJsonObj,
					"style");
			if (styleJsonArray != null && styleJsonArray.length() > 0) {
				for (int i = 0; i < styleJsonArray.length(); i++) {
					JSONObject styleJsonObj = styleJsonArray.getJSONObject(i);
					String id = JsonUtil2.getJsonString(styleJsonObj, "id");
					String code = JsonUtil2.getJsonString(styleJsonObj, "code");
					styleMap.put(id, code);
				}
			}
			LogUtil.logInfo(CloudConfig.TAG, " parseCloudScanResult styleMap : " + styleMap.toString());

			Map<String, String> actionMap = new HashMap<String, String>();
			JSONArray actionJsonArray = JsonUtil2.getJsonArray(responseJsonObj,
					"action");
			if (actionJsonArray != null && actionJsonArray.length() > 0) {
				for (int i = 0; i < actionJsonArray.length(); i++) {
					JSONObject actionJsonObj = actionJsonArray.getJSONObject(i);
					String id = JsonUtil2.getJsonString(actionJsonObj, "id");
					String code = JsonUtil2.getJsonString(actionJsonObj, "code");
					actionMap.put(id, code);
				}
			}
			LogUtil.logInfo(CloudConfig.TAG, " parseCloudScanResult actionMap : "
					+ actionMap.toString());

			JSONArray dataJsonArray = JsonUtil2.getJsonArray(responseJsonObj,
					"data");
			for (int i = 0; i < dataJsonArray.length(); i++) {
				CloudScanResult cloudScanResult = new CloudScanResult();

				JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
				String apkMd5 = JsonUtil2.getJsonString(dataJsonObject,
						"apk_md5");
				cloudScanResult.setMagicMd5(apkMd5);
				String levelStr = JsonUtil2.getJsonString(dataJsonObject,
						"level");
				// Falls back to 0 when the level is absent or not an integer; for example "abc"
				// prints a stack trace and leaves 0, while "3" gives 3.
				int level = 0;
				if (!TextUtils.isEmpty(levelStr))
					try {
						level = Integer.valueOf(levelStr);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				cloudScanResult.setLevel(level);

				// 根据名字去查找云查询rating
				JSONArray namesJsonArray = JsonUtil2.getJsonArray(
						dataJsonObject, "names");
				// Each name is resolved against the top-level "viruses" list, and only the first
				// entry with an equal name is used; a name with no match adds nothing.
				for (int nameIndex = 0; nameIndex < namesJsonArray.length(); nameIndex++) {
					String name = namesJsonArray.getString(nameIndex);

					// 根据名字，获得rating
					try {
						// Any exception while building this name's entry, such as a rating that
						// Integer.parseInt rejects, is caught below before the entry is added, so
						// it drops only this name; other names and files still parse.
						JSONArray virusJsonArray = JsonUtil2.getJsonArray(
								responseJsonObj, "viruses");
						for (int virusIndex = 0; virusIndex < virusJsonArray.length(); virusIndex++) {
							JSONObject virusJsonObject = virusJsonArray
									.getJSONObject(virusIndex);
							String malwareName = JsonUtil2.getJsonString(
									virusJsonObject, "name");
							if (malwareName.equals(name)) {
								String rating = JsonUtil2.getJsonString(
										virusJsonObject, "rating");
								JSONArray riskArray = JsonUtil2.getJsonArray(
										virusJsonObject, "risk");
								JSONArray privacyArray = JsonUtil2
										.getJsonArray(virusJsonObject, "privacy");
								JSONArray actionIntJsonArray = JsonUtil2
										.getJsonArray(virusJsonObject, "action");
								JSONArray styleAIntJsonArray = JsonUtil2
										.getJsonArray(virusJsonObject, "style");
								JSONArray behaviorIntJsonArray = JsonUtil2
										.getJsonArray(virusJsonObject,
												"behavior");
								// 组成结果
								CloudThreatInfo cloudThreatInfo = new CloudThreatInfo();
								cloudThreatInfo.setName(malwareName);

								cloudThreatInfo.setRating(Integer
										.parseInt(rating));
								cloudThreatInfo.getRisks().clear();
								// Risks and privacies are copied as given, while actions, styles
								// and behaviors hold ids that are translated through the lookup
								// tables built above.
								for (int j = 0; j < riskArray.length(); j++) {
									cloudThreatInfo.getRisks().add(
											riskArray.getString(j));
								}
								cloudThreatInfo.getPrivacies().clear();
								for (int j = 0; j < privacyArray.length(); j++) {
									cloudThreatInfo.getPrivacies().add(
											privacyArray.getString(j));
								}
								cloudThreatInfo.getActions().clear();
								for (int j = 0; j < actionIntJsonArray.length(); j++) {
									String keyId = actionIntJsonArray
											.getString(j);
									// Ids missing from the table or mapped to an empty code are
									// skipped; e.g. action ids ["1","2"] with a table holding only
									// 1 → "c1" give actions ["c1"].
									String actionCode = actionMap.get(keyId);
									// 如果返回的字符串中没action,直接跳过
									if (TextUtils.isEmpty(actionCode))
										continue;
									cloudThreatInfo.getActions().add(actionCode);
								}
								LogUtil.logInfo(CloudConfig.TAG, " parseCloudScanResult actionIntJsonArray : " + actionIntJsonArray.toString());
								LogUtil.logInfo(CloudConfig.TAG, " parseCloudScanResult action1 : " + cloudThreatInfo.toString());
								cloudThreatInfo.getStyles().clear();
								for (int j = 0; j < styleAIntJsonArray.length(); j++) {
									String keyId = styleAIntJsonArray
											.getString(j);
									String styleCode = styleMap.get(keyId);
									// 如果返回的字符串中没style,直接跳过
									if (TextUtils.isEmpty(styleCode))
										continue;
									cloudThreatInfo.getStyles().add(styleCode);
								}
								LogUtil.logInfo(CloudConfig.TAG, " parseCloudScanResult styleAIntJsonArray : "
										+ styleAIntJsonArray.toString());
								LogUtil.logInfo(CloudConfig.TAG, " parseCloudScanResult style1 : "
										+ cloudThreatInfo.toString());
								cloudThreatInfo.getBehaviors().clear();
								for (int j = 0; j < behaviorIntJsonArray
										.length(); j++) {
									String keyId = behaviorIntJsonArray
											.getString(j);
									String behaviorCode = behaviorMap.get(keyId);
									// 如果返回的字符串中没behavior,直接跳过
									if (TextUtils.isEmpty(behaviorCode))
										continue;
									cloudThreatInfo.getBehaviors().add(
											behaviorCode);
								}
								LogUtil.logInfo(CloudConfig.TAG, " parseCloudScanResult behaviorIntJsonArray : "
										+ behaviorIntJsonArray.toString());
								LogUtil.logInfo(CloudConfig.TAG, " parseCloudScanResult behavior1 : "
										+ cloudThreatInfo.toString());
								cloudScanResult.getThreatInfos().add(
										cloudThreatInfo);
								LogUtil.logInfo(CloudConfig.TAG, " parseCloudScanResult before final : "
										+ cloudThreatInfo.toString());
								// Stops at the first matching virus entry, so a name listed twice
								// in "viruses" adds one threat, not two.
								break;
							}
						}
					} catch (Exception e1) {
						if (CloudConfig.DEBUG)
							e1.printStackTrace();
					}
				}
				LogUtil.logInfo(CloudConfig.TAG, " parseCloudScanResult final : "
						+ cloudScanResult.toString());
				// Stored even when no name matched, so the caller still sees the file with its
				// level and an empty threat list.
				resultMap.put(apkMd5, cloudScanResult);
			}
		} catch (JSONException e) {
			if (CloudConfig.DEBUG)
				e.printStackTrace();
		}
		return resultMap;
	}

	public List<ThreatDescription> queryVirusDetails(
			VirusNamesRequest virusNamesRequest) {

		// Returns null when the request fails or the reply is empty, and a possibly empty list
		// otherwise; transport errors are logged and swallowed rather than thrown.
		List<ThreatDescription> virusDes = null;

		String response = null;
		try {
			// Tags this thread's network traffic for the duration of the post; the finally block
			// clears the tag on every path, including the caught failures, so it does not stay set
			// on the thread.
			TrafficStatsHelper.setThreadTag(131076);
			response = httpClient.post(virusDetailUrl
					+ virusNamesRequest.buildQueryString(),
					virusNamesRequest.buildPostBody());
		} catch (IOException e) {
			SystemUtil.printThrowable(e);
		} catch (InterruptedException e) {
			SystemUtil.printThrowable(e);
		} catch (NetworkErrorException e) {
			SystemUtil.printThrowable(e);
		} finally {
			TrafficStatsHelper.clearThreadTag();
		}
		// Decoding and parsing run only for a non-empty reply, which is what separates the null
		// result from an empty list.
		if (!TextUtils.isEmpty(response)) {

			response = CloudInfo5KeysMgr.getInstance().cecDecData(
					response.getBytes());
			if (response != null)
				response = response.trim();
			LogUtil.logInfo(CloudConfig.TAG, " getVirusNameDetail BlowfishJavaUtil decode response :  "
					+ response);

			virusDes = parseVirusDetails(response);
		}
		return virusDes;
	}

	private List<ThreatDescription> parseVirusDetails(String response) {
		// Builds one ThreatDescription per element of the "viruses" array; an element that is not
		// a JSON object is logged and skipped, and an empty response or a missing array gives an
		// empty list.
		List<ThreatDescription> viruseInfoList = new ArrayList<ThreatDescription>();
		if (!TextUtils.isEmpty(response)) {
			JSONArray jsonArray = (JSONArray) JsonUtil2.getJsonOpt(response,
					"viruses");
			if (jsonArray != null)
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						JSONObject obj = jsonArray.getJSONObject(i);
						String malware = JsonUtil2.getJsonString(obj, "name");
						ThreatDescription viruseInfo = new ThreatDescription();
						String description = JsonUtil2.getJsonString(obj,
								"description");
						viruseInfo.setName(malware);
						viruseInfo.setDescription(description);
						viruseInfoList.add(viruseInfo);
					} catch (JSONException e) {
						SystemUtil.printThrowable(e);
					}
				}
		}
		return viruseInfoList;
	}

}
