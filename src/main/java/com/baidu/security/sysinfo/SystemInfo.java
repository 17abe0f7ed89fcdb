/*
 * Gathers build, hardware, kernel and CPU details once, when the class is first used, and serves
 * them as a JSON object. The static block reads them through DeviceInfo and SystemUtil, including
 * running commands that read /proc/version and /proc/cpuinfo, so first use of this class starts
 * processes. Later calls to getDeviceInfo reuse the stored strings.
 */
package com.baidu.security.sysinfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfo {
    private static String productModel;

    private static String buildDisplayId;
    private static String buildVersionRelease;
    private static String buildVersionSdk;

    private static String hardware;

    private static String productPlatform;
    private static String productManufacturer;
    private static String productBrand;
    private static String cpuInfo;

    private static String buildVersionIncremental;
    private static String buildDateUtc;
    private static String linuxVersion;
    private static String linuxRelease;

    static {
        productModel = DeviceInfo.getProductModel();
        buildDisplayId = DeviceInfo.getBuildDisplayId();
        buildVersionRelease = DeviceInfo.getBuildVersionRelease();
        buildVersionSdk = DeviceInfo.getBuildVersionSdk();

        hardware = DeviceInfo.getHardware();
        productPlatform = DeviceInfo.getProductPlatform();
        productManufacturer = DeviceInfo.getProductManufacturer();
        productBrand = DeviceInfo.getProductBrand();
        // Splits the kernel version text on '#' and keeps the piece after the last '#'. For
        // example, "Linux version 3.4.0 #1 SMP" gives "1 SMP". Output with no '#' is kept whole.
        String[] linux = SystemUtil.execCommand("cat /proc/version").split("#");
        linuxVersion = linux[linux.length - 1];
        cpuInfo = SystemUtil.getCpuInfo();

        buildVersionIncremental = DeviceInfo.getBuildVersionIncremental();
        buildDateUtc = DeviceInfo.getSystemProperty("ro.build.date.utc");
        linuxRelease = DeviceInfo.getLinuxRelease();
    }

    /**
     * Builds a new object on each call. In org.json, put with a null value removes the key, so any
     * field DeviceInfo returned as null is left out rather than stored as null.
     */
    public static JSONObject getDeviceInfo(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("product_model", productModel);
            jsonObject.put("build_display_id", buildDisplayId);
            jsonObject.put("build_version_release", buildVersionRelease);
            jsonObject.put("build_version_sdk", buildVersionSdk);
            jsonObject.put("hardware", hardware);
            jsonObject.put("product_platform", productPlatform);
            jsonObject.put("product_manufacturer", productManufacturer);
            jsonObject.put("product_brand", productBrand);
            jsonObject.put("cpu_info", cpuInfo);
            jsonObject.put("linux_version", linuxVersion);

            jsonObject.put("build_version_incremental", buildVersionIncremental);
            jsonObject.put("build_date_utc", buildDateUtc);
            jsonObject.put("linux_release", linuxRelease);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
