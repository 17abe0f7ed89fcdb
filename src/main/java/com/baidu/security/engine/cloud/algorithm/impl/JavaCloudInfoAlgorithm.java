/*
 * Computes the five values in plain Java: the results of Md5Util.md5File and
 * SignatureUtils.getSignatureSha1, the package name and version code read from the archive, and
 * the MD5 of that package name. Encryption and decryption delegate to CipherUtils with one fixed
 * key.
 */
package com.baidu.security.engine.cloud.algorithm.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.baidu.security.common.AppConfig;
import com.baidu.security.config.AppContext;
import com.baidu.security.engine.cloud.algorithm.CloudInfoAlgorithm;
import com.baidu.security.sysinfo.CipherUtils;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.SignatureUtils;

import java.io.File;
import java.util.Arrays;

public class JavaCloudInfoAlgorithm implements CloudInfoAlgorithm {

    /**
     * The same key is used in both directions, so data encrypted here decrypts only with this
     * value.
     */
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    public JavaCloudInfoAlgorithm() {
    }

    @Override
    public String[] get5Keys(String filePath) {
        Context context = AppContext.getContext();
        String[] infoResults = new String[5];
        File file = new File(filePath);
        // A missing or empty file skips all work and returns five nulls.
        if (file.exists() && file.length() != 0) {
            String magicMd5 = Md5Util.md5File(file);
            // Null or empty results become "", so this slot is never null for a non-empty file.
            if (TextUtils.isEmpty(magicMd5)) {
                magicMd5 = "";
            }
            infoResults[0] = magicMd5;
            String signSha1 = SignatureUtils.getSignatureSha1(filePath);
            if (TextUtils.isEmpty(signSha1)) {
                signSha1 = "";
            }
            infoResults[1] = signSha1;
            String pkgName = "";
            // These defaults apply when the archive cannot be parsed; index 3 is then the MD5 of
            // the empty string.
            String versionCode = "0";
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(filePath, 0);
            if (packageInfo != null) {
                pkgName = packageInfo.packageName;
                versionCode = packageInfo.versionCode + "";
            }
            infoResults[2] = pkgName;
            infoResults[3] = Md5Util.md5String(pkgName);
            infoResults[4] = versionCode;

            LogUtil.logInfo(AppConfig.TAG, " JavaCloudInfoAlgorithm 5keys : " + Arrays.toString(infoResults));
        }
        return infoResults;
    }

    @Override
    public byte[] cecEncData(byte[] param) {
        return CipherUtils.encrypt(APP_SECRET, param);
    }

    @Override
    public String cecDecData(byte[] param) {
        return CipherUtils.decrypt(APP_SECRET, param);
    }
}
