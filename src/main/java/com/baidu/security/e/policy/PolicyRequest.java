/*
 * Builds the signed, encrypted request that PolicyService posts to pull the security policy. At
 * construction it reads device, app and preference values once and stores them in two forms: a
 * JSON string for the body, and a key=value string used only inside the signature.
 * buildHttpPostData adds the product bitmask, vid and auto to the JSON and encrypts it with
 * CloudInfo5KeysMgr. buildQueryString puts the app key, timestamp, signature and fixed flags in
 * the URL. Because computeSignature hashes the URL flags, the body extras and the device pairs,
 * the two builders and the signature string have to be changed together.
 */
package com.baidu.security.e.policy;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.baidu.security.net.auth.Credentials;
import com.baidu.security.config.AppContext;
import com.baidu.security.config.CommConfig;
import com.baidu.security.policy.constant.PolicyConstants;
import com.baidu.security.locale.LocaleHelper;
import com.baidu.security.policy.PolicyPreferences;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.sysinfo.DeviceInfo;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.NetworkUtil2;
import com.baidu.security.sysinfo.NetworkUtils;
import com.baidu.security.sysinfo.PhoneInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Credentials supplies getKey, getSecret, getTimestamp and getSignature; the constructor passes it
 * the app key and secret from NetworkUtils.
 */
public class PolicyRequest extends Credentials {
    /**
     * vid, auto and sdkVersion are sent in the body or the query string and are also hashed in
     * computeSignature, so a change here affects both at once.
     */
    private int vid = 1;
    private String auto = "1";
    /**
     * Field initializers run after super() and before the constructor body, so the
     * installed-package scan runs once per instance. The int bitmask is stored as decimal text, so
     * bits 1 and 4 give "5".
     */
    private String compducts = "" + detectProducts();
    private String sdkVersion = "6.3.1";
    /**
     * Both strings are set only in the constructor, so values that change later, such as a new
     * token in PolicyPreferences, reach the server only through a new PolicyRequest.
     */
    private String jsonParams;
    private String queryParams;

    public PolicyRequest() {
        super(NetworkUtils.getAppKey(), NetworkUtils.getAppSecret());
        // AppContext.getContext() must already hold a context here, because both builders and
        // detectProducts read from it.
        jsonParams = buildJsonParams(AppContext.getContext(), null);
        queryParams = buildQueryParams(AppContext.getContext(), null);
    }

    /**
     * Returns the encrypted body, or null if jsonParams cannot be parsed back into JSON. The three
     * extra keys are put after the device keys, and put replaces an equal key, so these values
     * win.
     */
    public byte[] buildHttpPostData() {
        byte[] postByte = null;
        try {
            // jsonParams is parsed again on each call, so the stored string is never changed and
            // repeated calls start from the same plaintext.
            JSONObject params = new JSONObject(jsonParams);

            params.put("compducts", compducts);
            params.put("vid", vid);
            params.put("auto", auto);
            LogUtil.logInfo(PolicyConstants.logTag, "buildHttpPostData post : " + params.toString());
            // The plaintext is logged before encryption. getBytes() uses the platform default
            // charset, and the output of cecEncData is what the caller posts.
            postByte = CloudInfo5KeysMgr.getInstance().cecEncData(params.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postByte;
    }

    /**
     * ecd=1, type=3 and the engine value must match the ones computeSignature hashes. Example:
     * "?appkey=K&timestamp=T&sign=S&ecd=1&type=3&engine=6.3.1".
     */
    public String buildQueryString() {
        String appKeyParam = "?appkey=" + getKey();
        String timestampParam = "&timestamp=" + getTimestamp();
        String signParam = "&sign=" + getSignature();
        String engineParam = "&engine=" + sdkVersion;
        // Only these values travel in the URL. vid, auto, compducts and the device pairs travel in
        // the encrypted body, yet they still enter the signature.
        return appKeyParam + timestampParam + signParam + "&ecd=1&type=3" + engineParam;
    }

    @Override
    public String computeSignature() {

        // The keys are in alphabetical order, and every device key starts with x, so appending
        // queryParams after vid keeps the whole string sorted. Example with compducts "5" and
        // queryParams "xanid=Axsdkvd=Vxv=W":
        // auto=1compducts=5ecd=1engine=6.3.1type=3vid=1xanid=Axsdkvd=Vxv=W.
        String s = "auto=" + auto
                + "compducts=" + compducts
                + "ecd=1"
                + "engine=" + sdkVersion
                + "type=3"
                + "vid=" + vid
                + queryParams;
        // The MD5 input is the key, the timestamp, the sorted string and the secret, joined with
        // no separators. The secret is hashed here but is not placed in the URL or the body.
        String params = getKey() + getTimestamp() + s + getSecret();


        LogUtil.logInfo(PolicyConstants.logTag, " SecurityPolicyRequest before sign, s : " + s);
        String sign = Md5Util.md5String(params);
        LogUtil.logInfo(PolicyConstants.logTag, "SecurityPolicyRequest sign  : " + sign);
        return sign;
    }

    /**
     * Returns a bitmask of recognised packages. Each installed package name is hashed and compared
     * with fixed digests, and a match ORs in 1, 2, 4 or 8. Two digests share bit 1, so the result
     * is between 0 and 15, and a repeated match only sets the same bit again.
     */
    private int detectProducts() {
        // Flag 0 asks the PackageManager for basic package info only.
        List<PackageInfo> packages = AppContext.getContext().getPackageManager().getInstalledPackages(0);
        int completeProd = 0;
        for (PackageInfo packageInfo : packages) {
            // installed packages are matched by the MD5 of their package name
            final String packageName = Md5Util.md5String(packageInfo.packageName);
            if ("26ce1140c7177b1f2190c55740e872ea".equals(packageName)
                    || "08f75f49a19449334453d03c22f9dc1f".equals(packageName)) {
                completeProd = completeProd | 1;
                LogUtil.logInfo(PolicyConstants.logTag, "appendExtraParams completeProd : " + completeProd);
            } else if ("754a69a85b0eb2523b775aa23c7d3ad3".equals(packageName)) {
                completeProd = completeProd | 4;
                LogUtil.logInfo(PolicyConstants.logTag, "appendExtraParams completeProd : " + completeProd);
            } else if ("6c67d9d1d86054c480c9f26845721c63".equals(packageName)) {
                completeProd = completeProd | 2;
                LogUtil.logInfo(PolicyConstants.logTag, "appendExtraParams completeProd : " + completeProd);
            } else if ("46e1bf2e23820308985670b1922da1bb".equals(packageName)) {
                completeProd = completeProd | 8;
                LogUtil.logInfo(PolicyConstants.logTag, "appendExtraParams completeProd : " + completeProd);
            }
        }
        return completeProd;
    }

    /**
     * Builds the fields for the post body. A key is added only when its value is non-empty, except
     * xsdkvd and xv, which are always put. An exception stops further keys, but the keys added so
     * far are still returned. The only caller passes null for appends.
     */
    private static String buildJsonParams(Context context, JSONObject appends) {
        // When appends is non-null it is changed in place, and its keys stay unless a key below
        // replaces them.
        JSONObject params = appends;
        try {
            if (params == null) {
                params = new JSONObject();
            }

            // Each getter is called twice, once for the test and once for put, so the test only
            // guards the stored value if both calls return the same thing.
            if (!TextUtils.isEmpty(PhoneInfo.getAndroidId(context))) {
                params.put("xanid", PhoneInfo.getAndroidId(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getAppVersion())) {
                params.put("xav", DeviceInfo.getAppVersion());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getBuildInc())) {
                params.put("xbuildinc", DeviceInfo.getBuildInc());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getBuildNoNew())) {
                params.put("xbuildnonew", DeviceInfo.getBuildNoNew());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getBuildUtc())) {
                params.put("xbuildutc", DeviceInfo.getBuildUtc());
            }
            if (!TextUtils.isEmpty(DeviceInfo.getDpi(context))) {
                params.put("xdpi", DeviceInfo.getDpi(context));
            }

            if (!TextUtils.isEmpty(Md5Util.md5String(context.getPackageName()))) {
                params.put("xfrom", Md5Util.md5String(context.getPackageName()));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getHigh(context))) {
                params.put("xhigh", DeviceInfo.getHigh(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getIe(context))) {
                // The emptiness test looks at the raw value, while the stored value is the output
                // of resolveText, so the key is added whenever the raw value is non-empty.
                params.put("xie", LocaleHelper.getInstance().resolveText(DeviceInfo.getIe(context),
                        false));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getIns(context))) {
                params.put("xins", DeviceInfo.getIns(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getIs(context))) {
                params.put("xis", LocaleHelper.getInstance().resolveText(DeviceInfo.getIs(context),
                        false));
            }

            // A new PolicyPreferences is created for each read, so lc and token are whatever is
            // saved at the moment this request is built.
            if (!TextUtils.isEmpty(new PolicyPreferences(context).getLc())) {
                params.put("xlc", new PolicyPreferences(context).getLc());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getModel(context))) {
                params.put("xmodel", DeviceInfo.getModel(context));
            }

            if (!TextUtils.isEmpty(NetworkUtil2.getNetworkType(context))) {
                params.put("xnnt", NetworkUtil2.getNetworkType(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getPlatform())) {
                params.put("xplatform", DeviceInfo.getPlatform());
            }

            if (!TextUtils.isEmpty(PhoneInfo.getOperatorName(context))) {
                params.put("xpname", PhoneInfo.getOperatorName(context));
            }

            if (!TextUtils.isEmpty(PhoneInfo.getDeviceSignature(context))) {
                params.put("xsdkid", PhoneInfo.getDeviceSignature(context));
            }

            if (!TextUtils.isEmpty(CommConfig.getInstance().getSdkVName())) {
                params.put("xsdkvcode", CommConfig.getInstance().getSdkVName());
            }

            params.put("xsdkvd", CommConfig.getInstance().getSdkVCode());

            if (!TextUtils.isEmpty(DeviceInfo.getSignMd5(context))) {
                params.put("xsignmd5", DeviceInfo.getSignMd5(context));
            }

            if (!TextUtils.isEmpty(new PolicyPreferences(context).getToken())) {
                params.put("xtoken", new PolicyPreferences(context).getToken());
            }

            params.put("xv", DeviceInfo.getVersion(context));

            if (!TextUtils.isEmpty(DeviceInfo.getVendor(context))) {
                params.put("xvendor", DeviceInfo.getVendor(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getVn(context))) {
                params.put("xvn", DeviceInfo.getVn(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getWidth(context))) {
                params.put("xwidth", DeviceInfo.getWidth(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // params cannot be null here, because the null case is replaced before any call that could
        // throw.
        return params.toString();
    }

    /**
     * Uses the same keys, conditions and order as buildJsonParams, written as "key=value" with no
     * separators, e.g. "xanid=Axav=B". This string is used only in computeSignature, while the body
     * carries the JSON form, so the two builders must stay in step. The keys are in alphabetical
     * order, which the sign string relies on.
     */
    private static String buildQueryParams(Context context, String appends) {
        StringBuilder sb = new StringBuilder();

        try {

            // appends is copied as is, with no key or separator, so it must already be in
            // key=value form and sort before xanid to keep the signed string in order.
            if (!TextUtils.isEmpty(appends)) {
                sb.append(appends);
            }

            if (!TextUtils.isEmpty(PhoneInfo.getAndroidId(context))) {
                sb.append("xanid=").append(PhoneInfo.getAndroidId(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getAppVersion())) {
                sb.append("xav=").append(DeviceInfo.getAppVersion());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getBuildInc())) {
                sb.append("xbuildinc=").append(DeviceInfo.getBuildInc());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getBuildNoNew())) {
                sb.append("xbuildnonew=").append(DeviceInfo.getBuildNoNew());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getBuildUtc())) {
                sb.append("xbuildutc=").append(DeviceInfo.getBuildUtc());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getDpi(context))) {
                sb.append("xdpi=").append(DeviceInfo.getDpi(context));
            }

            if (!TextUtils.isEmpty(Md5Util.md5String(context.getPackageName()))) {
                sb.append("xfrom=").append(Md5Util.md5String(context.getPackageName()));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getHigh(context))) {
                sb.append("xhigh=").append(DeviceInfo.getHigh(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getIe(context))) {
                // The test uses the raw value and the appended text uses resolveText, exactly as
                // the xie key in buildJsonParams does, so the signed text and the JSON value stay
                // the same.
                sb.append("xie=").append(LocaleHelper.getInstance().resolveText(DeviceInfo.getIe(context),
                        false));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getIns(context))) {
                sb.append("xins=").append(DeviceInfo.getIns(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getIs(context))) {
                sb.append("xis=").append(LocaleHelper.getInstance().resolveText(DeviceInfo.getIs(context),
                        false));
            }

            if (!TextUtils.isEmpty(new PolicyPreferences(context).getLc())) {
                sb.append("xlc=").append(new PolicyPreferences(context).getLc());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getModel(context))) {
                sb.append("xmodel=").append(DeviceInfo.getModel(context));
            }

            if (!TextUtils.isEmpty(NetworkUtil2.getNetworkType(context))) {
                sb.append("xnnt=").append(NetworkUtil2.getNetworkType(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getPlatform())) {
                sb.append("xplatform=").append(DeviceInfo.getPlatform());
            }

            if (!TextUtils.isEmpty(PhoneInfo.getOperatorName(context))) {
                sb.append("xpname=").append(PhoneInfo.getOperatorName(context));
            }

            if (!TextUtils.isEmpty(PhoneInfo.getDeviceSignature(context))) {
                sb.append("xsdkid=").append(PhoneInfo.getDeviceSignature(context));
            }

            if (!TextUtils.isEmpty(CommConfig.getInstance().getSdkVName())) {
                sb.append("xsdkvcode=").append(CommConfig.getInstance().getSdkVName());
            }

            // Appended unconditionally, like xsdkvd in the JSON, so even when every optional value
            // is empty the string still holds the xsdkvd and xv pairs.
            sb.append("xsdkvd=").append(CommConfig.getInstance().getSdkVCode());

            if (!TextUtils.isEmpty(DeviceInfo.getSignMd5(context))) {
                sb.append("xsignmd5=").append(DeviceInfo.getSignMd5(context));
            }

            if (!TextUtils.isEmpty(new PolicyPreferences(context).getToken())) {
                sb.append("xtoken=").append(new PolicyPreferences(context).getToken());
            }

            sb.append("xv=").append(DeviceInfo.getVersion(context));

            if (!TextUtils.isEmpty(DeviceInfo.getVendor(context))) {
                sb.append("xvendor=").append(DeviceInfo.getVendor(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getVn(context))) {
                sb.append("xvn=").append(DeviceInfo.getVn(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getWidth(context))) {
                sb.append("xwidth=").append(DeviceInfo.getWidth(context));
            }
        } catch (Exception e) {
            // On an exception the pairs appended so far are returned. A failure at the same key in
            // both builders therefore leaves the body and the signature in step.
            e.printStackTrace();
        }

        return sb.toString();
    }
}
