package com.baidu.security.sysinfo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.security.config.AppContext;

import java.security.MessageDigest;

public class SignatureUtils {

    /**
     * SHA-1 of the APK's signing certificate in hex, null when the archive or its signature can't
     * be read.
     */
    public static String getSignatureSha1(String apkPath) {
        try {
            PackageInfo info = AppContext.getContext().getPackageManager()
                    .getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            return Md5Util.bytesToHex(MessageDigest.getInstance("SHA-1").digest(cert));
        } catch (Exception e) {
            return null;
        }
    }
}
