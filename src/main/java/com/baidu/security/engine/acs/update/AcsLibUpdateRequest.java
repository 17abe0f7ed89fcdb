/*
 * Builds a signed, encrypted request that asks a server for an engine library update. The
 * constructor captures all state once: the local library version, an auto flag, a bit mask from
 * matched installed packages, an engine label, and one set of device fields rendered twice, as a
 * JSON object and as concatenated name=value text. computeSignature overrides the inherited hook
 * and digests that text together with the other parameters, the inherited key, a timestamp and the
 * secret. buildQueryUrl appends the key, timestamp and getSignature() result to a query string,
 * and buildHttpPostData adds three fields to the JSON copy and encrypts it. Because values are
 * captured at construction, a new instance is needed to pick up later device or version changes.
 */
package com.baidu.security.engine.acs.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.baidu.security.config.AppContext;
import com.baidu.security.config.CommConfig;
import com.baidu.security.engine.cache.ScanCacheManager;
import com.baidu.security.engine.config.EngineConfig;
import com.baidu.security.engine.acs.common.EngineConstants;
import com.baidu.security.engine.model.EngineModel;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.locale.LocaleHelper;
import com.baidu.security.net.auth.Credentials;
import com.baidu.security.sysinfo.DeviceInfo;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.NetworkUtil2;
import com.baidu.security.sysinfo.NetworkUtils;
import com.baidu.security.sysinfo.PhoneInfo;

import java.util.List;

import org.json.JSONObject;

public class AcsLibUpdateRequest extends Credentials {

    /**
     * The config store is read only in the constructor, for the local library version; the cache
     * manager singleton supplies the engine model used for the engine label.
     */
    private EngineConfig configStore = new EngineConfig(AppContext.getContext());
    private ScanCacheManager engineModelManager = ScanCacheManager.getInstance();

    /**
     * "1" when built as an initial request, otherwise "0"; it goes into both the signature text
     * and the JSON body.
     */
    private String auto;
    private String baseJsonParams;
    /**
     * Decimal text of the computeProductFlags bit mask, e.g. "5" when bits 1 and 4 are set.
     */
    private String compProducts;
    /**
     * Device fields as name=value pairs with no separators; used only as the tail of the signature
     * text.
     */
    private String baseQueryParams;
    /**
     * First space-separated token of the engine version name; it stays null when the name is empty
     * or has a single token, and then the text "null" goes into both the URL and the signature.
     */
    private String engine;
    private int vid;

    public AcsLibUpdateRequest(boolean isInit) {
        super(NetworkUtils.getAppKey(), NetworkUtils.getAppSecret());

        EngineModel engineModel = engineModelManager.loadEngineModel();

        // Integer.parseInt throws NumberFormatException when the stored version is null or not
        // numeric, so construction fails instead of sending a bad vid.
        vid = Integer.parseInt(configStore.getLocalLibVersion());

        auto = isInit ? "1" : "0";
        compProducts = computeProductFlags() + "";

        String versionName = engineModel.getEngineVName();
        // Only a name with at least two space-separated parts sets engine, e.g. "3.2 beta" gives
        // "3.2", while "3.2" alone leaves engine null.
        if (!TextUtils.isEmpty(versionName)) {
            String[] versionNames = versionName.split(" ");
            if (versionNames != null && versionNames.length > 1) {
                engine = versionNames[0];
            }
        }

        // Both forms are seeded with null, so each holds only the device fields; the
        // request-specific fields are added later.
        baseJsonParams = buildJsonParams(AppContext.getContext(), null);
        baseQueryParams = buildQueryParams(AppContext.getContext(), null);
    }

    public String buildQueryUrl() {
        // The URL carries only appkey, timestamp, sign, ecd, type and engine; auto, compducts, vid
        // and the device fields travel in the encrypted body, yet all are covered by the
        // signature.
        String ret = "?appkey=" + getKey();
        ret = ret + "&timestamp=" + String.valueOf(getTimestamp());
        ret = ret + "&sign=" + getSignature();
        ret = ret + "&ecd=1";
        ret = ret + "&type=3";
        ret = ret + "&engine=" + engine;
        return ret;
    }

    @Override
    public String computeSignature() {
        // The timestamp is read into a local so the raw string and the log line use the same
        // value.
        long timestamp = getTimestamp();

        // Names appear in alphabetical order (auto, compducts, ecd, engine, type, vid, then the
        // x-prefixed device fields in the order buildQueryParams emits them), so reordering any
        // part changes the digest; e.g. auto "0", compducts "5", engine "3.2", vid 12 give
        // "auto=0compducts=5ecd=1engine=3.2type=3vid=12xanid=...".
        String str = "auto=" + auto + "compducts=" + compProducts +
                "ecd=1" + "engine=" +
                engine + "type=3" +
                "vid=" + vid + baseQueryParams;

        // 原始串 = appkey + timestamp + 参数列表(按字典顺序连接) + appsecret
        final String rawString = getKey() + timestamp + str + getSecret();
        // The log line shows the timestamp and the parameter text but leaves out the key and
        // secret.
        LogUtil.logInfo(EngineConstants.TAG, "AcsLibUpdateRequest string raws  : " + timestamp + str);

        String sign = Md5Util.md5String(rawString);

        LogUtil.logInfo(EngineConstants.TAG, "AcsLibUpdateRequest sign  : " + sign);

        return sign;
    }

    /**
     * @return 加密后的请求数据，出错时返回null
     */
    public byte[] buildHttpPostData() {
        byte[] data = null;
        try {
            // The stored JSON string is re-parsed on each call, so baseJsonParams itself never
            // changes; vid is put as a JSON number while compducts and auto stay strings.
            JSONObject jsonObject = new JSONObject(baseJsonParams);
            jsonObject.put("compducts", compProducts);
            jsonObject.put("vid", vid);
            jsonObject.put("auto", auto);

            LogUtil.logInfo(EngineConstants.TAG, "AcsLibUpdateRequest buildHttpPostData : " + jsonObject.toString());
            // getBytes() uses the platform default charset before the bytes are handed to the
            // encryptor.
            data = CloudInfo5KeysMgr.getInstance().cecEncData(jsonObject.toString().getBytes());
            LogUtil.logInfo(EngineConstants.TAG, "AcsLibUpdateRequest buildHttpPostData  data : " + (data == null ? "null"
                                                                           : data.length) + " ,  data : " + new String(data));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * 通过读取已安装应用的包名,计算"compducts"字段
     */
    private int computeProductFlags() {
        // Flag 0 asks the package manager for basic package info only, which is enough because
        // only packageName is read.
        List<PackageInfo> pakages = AppContext.getContext().getPackageManager().getInstalledPackages(0);

        int completeProd = 0;

        for (PackageInfo packageInfo : pakages) {
            // Package names are matched by their MD5 digest rather than as plain text; each match
            // ORs in one bit, and two different digests share bit 1, so packages matching bit 1
            // and bit 4 give 5 and a repeated match leaves the mask unchanged.
            String md5 = Md5Util.md5String(packageInfo.packageName);

            if ("26ce1140c7177b1f2190c55740e872ea".equals(md5) || "08f75f49a19449334453d03c22f9dc1f".equals(md5)) {
                completeProd |= 1;
                LogUtil.logInfo(EngineConstants.TAG, "appendExtraParams ; completeProd : " + completeProd);
            } else if ("754a69a85b0eb2523b775aa23c7d3ad3".equals(md5)) {
                completeProd |= 4;
                LogUtil.logInfo(EngineConstants.TAG, "appendExtraParams ; completeProd : " + completeProd);
            } else if ("6c67d9d1d86054c480c9f26845721c63".equals(md5)) {
                completeProd |= 2;
                LogUtil.logInfo(EngineConstants.TAG, "appendExtraParams ; completeProd : " + completeProd);
            } else if ("46e1bf2e23820308985670b1922da1bb".equals(md5)) {
                completeProd |= 8;
                LogUtil.logInfo(EngineConstants.TAG, "appendExtraParams ; completeProd : " + completeProd);
            }

        }

        return completeProd;
    }

    /**
     * Every field except xsdkvd and xv is put only when its value is non-empty, and each getter is
     * called once for the check and again for the put. A non-null requestBody is filled in place
     * and null starts a new object. An exception stops the remaining fields, but the fields
     * gathered so far are still returned.
     */
    private static String buildJsonParams(final Context context, JSONObject requestBody) {

        try {
            if (requestBody == null) {
                requestBody = new JSONObject();
            }

            if (!TextUtils.isEmpty(PhoneInfo.getAndroidId(context))) {
                requestBody.put("xanid", PhoneInfo.getAndroidId(context));
            }


            if (!TextUtils.isEmpty(DeviceInfo.getVersion())) {
                requestBody.put("xav", DeviceInfo.getVersion());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getBuildIncrement())) {
                requestBody.put("xbuildinc", DeviceInfo.getBuildIncrement());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getBuildNo())) {
                requestBody.put("xbuildnonew", DeviceInfo.getBuildNo());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getBuildUtc())) {
                requestBody.put("xbuildutc", DeviceInfo.getBuildUtc());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getDpi(context))) {
                requestBody.put("xdpi", DeviceInfo.getDpi(context));
            }

            if (!TextUtils.isEmpty(Md5Util.md5String(context.getPackageName()))) {
                requestBody.put("xfrom", Md5Util.md5String(context.getPackageName()));
            }


            if (!TextUtils.isEmpty(DeviceInfo.getScreenHeight(context))) {
                requestBody.put("xhigh", DeviceInfo.getScreenHeight(context));
            }


            if (!TextUtils.isEmpty(DeviceInfo.getIeVersion(context))) {
                // The xie and xis values pass through LocaleHelper.resolveText in both builders,
                // so the body and the signature text hold the same form.
                requestBody.put("xie", LocaleHelper.getInstance().resolveText(DeviceInfo.getIeVersion(context), false));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getInstallSource(context))) {
                requestBody.put("xins", DeviceInfo.getInstallSource(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getIsValue(context))) {
                requestBody.put("xis", LocaleHelper.getInstance().resolveText(DeviceInfo.getIsValue(context), false));
            }

            if (!TextUtils.isEmpty(CommConfig.getInstance().getLanguage())) {
                requestBody.put("xlc", CommConfig.getInstance().getLanguage());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getDeviceModel(context))) {
                requestBody.put("xmodel", DeviceInfo.getDeviceModel(context));
            }

            if (!TextUtils.isEmpty(NetworkUtil2.getNetworkType(context))) {
                requestBody.put("xnnt", NetworkUtil2.getNetworkType(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getPlatform())) {
                requestBody.put("xplatform", DeviceInfo.getPlatform());
            }

            if (!TextUtils.isEmpty(PhoneInfo.getOperatorName(context))) {
                requestBody.put("xpname", PhoneInfo.getOperatorName(context));
            }

            if (!TextUtils.isEmpty(PhoneInfo.getDeviceSignature(context))) {
                requestBody.put("xsdkid", PhoneInfo.getDeviceSignature(context));
            }

            if (!TextUtils.isEmpty(CommConfig.getInstance().getSdkVName())) {
                requestBody.put("xsdkvcode", CommConfig.getInstance().getSdkVName());
            }

            // xsdkvd and xv are always sent, with no empty check, in both builders.
            requestBody.put("xsdkvd", CommConfig.getInstance().getSdkVCode());

            if (!TextUtils.isEmpty(DeviceInfo.getSignMd5(context))) {//xsignmd5 签名的md5
                requestBody.put("xsignmd5", DeviceInfo.getSignMd5(context));
            }

            if (!TextUtils.isEmpty(CommConfig.getInstance().getToken())) {
                requestBody.put("xtoken", CommConfig.getInstance().getToken());
            }


            requestBody.put("xv", DeviceInfo.getVersionCode(context));


            if (!TextUtils.isEmpty(DeviceInfo.getVendor(context))) {
                requestBody.put("xvendor", DeviceInfo.getVendor(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getVersionName(context))) {
                requestBody.put("xvn", DeviceInfo.getVersionName(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getScreenWidth(context))) {
                requestBody.put("xwidth", DeviceInfo.getScreenWidth(context));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return requestBody.toString();
    }

    /**
     * Mirrors buildJsonParams field for field, in the same order and with the same empty checks,
     * so the signature text covers exactly the fields in the body; a field added to one builder
     * must be added to the other. Pairs are joined with no separators, e.g. android id "a1" and
     * version "10" give "xanid=a1xav=10". A non-empty str is placed first as a prefix.
     */
    private static String buildQueryParams(final Context context, final String str) {
        StringBuilder sb = new StringBuilder();
        try {
            if (!TextUtils.isEmpty(str)) {
                sb.append(str);
            }

            if (!TextUtils.isEmpty(PhoneInfo.getAndroidId(context))) {
                sb.append("xanid=").append(PhoneInfo.getAndroidId(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getVersion())) {
                sb.append("xav=").append(DeviceInfo.getVersion());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getBuildIncrement())) {
                sb.append("xbuildinc=").append(DeviceInfo.getBuildIncrement());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getBuildNo())) {
                sb.append("xbuildnonew=").append(DeviceInfo.getBuildNo());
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


            if (!TextUtils.isEmpty(DeviceInfo.getScreenHeight(context))) {
                sb.append("xhigh=").append(DeviceInfo.getScreenHeight(context));
            }


            if (!TextUtils.isEmpty(DeviceInfo.getIeVersion(context))) {
                sb.append("xie=").append(LocaleHelper.getInstance().resolveText(DeviceInfo.getIeVersion(context), false));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getInstallSource(context))) {
                sb.append("xins=").append(DeviceInfo.getInstallSource(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getIsValue(context))) {
                sb.append("xis=").append(LocaleHelper.getInstance().resolveText(DeviceInfo.getIsValue(context), false));
            }

            if (!TextUtils.isEmpty(CommConfig.getInstance().getLanguage())) {
                sb.append("xlc=").append(CommConfig.getInstance().getLanguage());
            }

            if (!TextUtils.isEmpty(DeviceInfo.getDeviceModel(context))) {
                sb.append("xmodel=").append(DeviceInfo.getDeviceModel(context));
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

            sb.append("xsdkvd=").append(CommConfig.getInstance().getSdkVCode());

            if (!TextUtils.isEmpty(DeviceInfo.getSignMd5(context))) {//xsignmd5 签名的md5
                sb.append("xsignmd5=").append(DeviceInfo.getSignMd5(context));
            }

            if (!TextUtils.isEmpty(CommConfig.getInstance().getToken())) {
                sb.append("xtoken=").append(CommConfig.getInstance().getToken());
            }


            sb.append("xv=").append(DeviceInfo.getVersionCode(context));

            if (!TextUtils.isEmpty(DeviceInfo.getVendor(context))) {
                sb.append("xvendor=").append(DeviceInfo.getVendor(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getVersionName(context))) {
                sb.append("xvn=").append(DeviceInfo.getVersionName(context));
            }

            if (!TextUtils.isEmpty(DeviceInfo.getScreenWidth(context))) {
                sb.append("xwidth=").append(DeviceInfo.getScreenWidth(context));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Returns the "1" or "0" flag chosen in the constructor.
     */
    public String getAuto() {
        return auto;
    }

    /**
     * Returns the local library version parsed in the constructor.
     */
    public int getVid() {
        return vid;
    }


}
