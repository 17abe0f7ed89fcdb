/*
 * Reports whether the device looks rooted by combining four checks: a test-keys build tag, a
 * superuser package file, an su binary at one of several fixed paths, and a which lookup for su.
 * Any single positive check is enough. The || chain stops at the first true result, so the
 * process-starting which lookup only runs when the tag and file checks have all come back false.
 */
package cn.vellador.sdk.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * @describe 检测系统是否被 Root
 * <p>
 * 这些方法都是通过检测系统中的某些特征来检测手机是否具有Root权限的。
 */
public final class RootDetector {


    /**
     * 检测设备是否已 Root
     *
     * @return true or false
     */
    public static boolean isDeviceRooted() {
        return checkTestKeys() || checkSuperUser() || hasSuBinaryFile() || hasSuViaWhich();
    }

    /**
     * 检测build tag 的编译版本
     *
     * @return true or false
     */
    private static boolean checkTestKeys() {
        // A null TAGS value counts as not rooted rather than throwing.
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    /**
     * 检测 Superuser.apk 文件是否存在
     *
     * @return true or false
     */
    private static boolean checkSuperUser() {
        return (new File("/system/app/Superuser.apk")).exists();
    }

    /**
     * 检测常见路径下是否存在 su 文件
     */
    private static boolean hasSuBinaryFile() {
        final String[] paths = new String[]{
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"
        };

        // Returns true at the first path that exists, so the order of the array only changes how
        // many file checks are made.
        for (String path : paths) {
            if ((new File(path)).exists()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 通过 which 命令查找 su
     */
    private static boolean hasSuViaWhich() {
        Process process = null;
        try {
            final String command = "/system/xbin/which";
            // Passing the arguments as an array runs the binary directly without a shell; if the
            // which binary is absent, exec throws and the catch reports false.
            process = Runtime.getRuntime().exec(new String[]{command, "su"});

            final BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            final String line = in.readLine();

            // Any first line of output, even an empty one, counts as found; which prints nothing
            // when su is not on the PATH, so readLine then returns null.
            return line != null;

        } catch (final Throwable t) {
            return false;

        } finally {
            if (process != null) {
                // Destroying the process in finally reclaims it on both the success and the
                // exception path.
                process.destroy();
            }
        }
    }
}
