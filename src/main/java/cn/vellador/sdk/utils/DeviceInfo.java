/*
 * Gathers device facts for crash reports. Static helpers give the model name, a hashed device
 * identifier and a root flag. An instance bound to a Context reads the OS version, network class,
 * free memory and disk, orientation, SIM operator code and app label. Most instance methods return
 * a fixed fallback instead of throwing when data is unavailable. The network strings they return
 * match the keys of NetworkTypeMap.
 */
package cn.vellador.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public class DeviceInfo {
    @SuppressWarnings("unused")
    private static final String TAG = DeviceInfo.class.getSimpleName();
    /**
     * Looked up on the first getNetworkType call and reused afterwards.
     */
    private ConnectivityManager connectivityManager;

    private DecimalFormat decimalFormat;

    private Context context;

    public DeviceInfo(Context context) {
        super();
        // The pattern groups thousands and prints at least two integer digits and two or three
        // decimals; in an English locale 1234.5 becomes "1,234.50" and 5 becomes "05.00".
        this.decimalFormat = new DecimalFormat("#,#00.00#");
        this.context = context;
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备唯一码
     */
    public static String getMobileFlag(Context context) {
        String m_szImei;
        String m_szDevIDShort;
        String m_szAndroidID;
        String m_szLongID;
        String m_szUniqueID;
        // 取得MEID,(国内硬件的设备码)
        TelephonyManager TelephonyMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        m_szImei = TelephonyMgr.getDeviceId(); // Requires READ_PHONE_STATE
        // 其它相关设备硬件码
        m_szDevIDShort = "" + (Build.BOARD.length() % 10)
                + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10)
                + (Build.DEVICE.length() % 10)
                + (Build.DISPLAY.length() % 10)
                + (Build.HOST.length() % 10) + (Build.ID.length() % 10)
                + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10)
                + (Build.PRODUCT.length() % 10)
                + (Build.TAGS.length() % 10)
                + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10); // 13位
        // android系统id
        m_szAndroidID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // 拼装上述内容作为设备唯一码(内容越多重复概率越小)
        m_szLongID = m_szImei + m_szDevIDShort + m_szAndroidID;
        // 用md5后的内容作为设备唯一码
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
        // get md5 bytes
        byte p_md5Data[] = m.digest();
        // create a hex string
        m_szUniqueID = new String();
        // Each byte is written as two hex digits, with a leading "0" added for values up to 0xF,
        // so the 16-byte digest gives 32 characters; byte 0x0A becomes "0a".
        for (int i = 0; i < p_md5Data.length; i++) {
            int b = (0xFF & p_md5Data[i]);
            // if it is a single digit, make sure it have 0 in front (proper padding)
            if (b <= 0xF)
                m_szUniqueID += "0";
            // add number to string
            m_szUniqueID += Integer.toHexString(b);
        }   // hex string to uppercase
        m_szUniqueID = m_szUniqueID.toUpperCase();
        // Characters 8 through 23 are kept, giving a 16-character identifier taken from the middle
        // eight digest bytes.
        return m_szUniqueID.substring(8,24);
    }

    /**
     * 判断手机是否root，1为是，0为否，-1为未知
     */
    public static int isRooted() {
        // An exception from RootDetector falls through to -1.
        try {
            boolean isrooted = RootDetector.isDeviceRooted();
            if (isrooted) {
                return 1;
            } else if (!isrooted) {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public final String getOsVersion() {
        if (context == null) {
            return "";
        }
        // context serves only as a null guard here; the version itself comes from Build.
        return "Android " + Build.VERSION.RELEASE;
    }

    public final String getNetworkType() {
        String netType = "";
        try {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            // A null NetworkInfo means there is no active connection and gives "none".
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                String networkTypeName = networkInfo.getTypeName();
                // The type name is lowercased so the comparison ignores case; a type other than
                // wifi or mobile gives "unknown".
                if (networkTypeName.toLowerCase().equals("wifi")) {
                    netType = "wifi";
                } else if (networkTypeName.toLowerCase().equals("mobile")) {
                    String mobileNetType = networkInfo.getSubtypeName();
                    // Subtype names are classed by fixed lists: "hspa+" gives 4g, "hspa" gives 3g,
                    // any name starting with "cdma" gives 3g, and any unlisted name gives
                    // "unknown".
                    if (mobileNetType.toLowerCase().equals("gsm")
                            || mobileNetType.toLowerCase().equals("gprs")
                            || mobileNetType.toLowerCase().equals("edge")) {
                        netType = "2g";
                    } else if (mobileNetType.toLowerCase().startsWith("cdma")
                            || mobileNetType.toLowerCase().equals("umts")
                            || mobileNetType.toLowerCase().equals("1xrtt")
                            || mobileNetType.toLowerCase().equals("ehrpd")
                            || mobileNetType.toLowerCase().equals("hsupa")
                            || mobileNetType.toLowerCase().equals("hsdpa")
                            || mobileNetType.toLowerCase().equals("hspa")) {
                        netType = "3g";
                    } else if (mobileNetType.toLowerCase().equals("lte")
                            || mobileNetType.toLowerCase().equals("umb")
                            || mobileNetType.toLowerCase().equals("hspa+")) {
                        netType = "4g";
                    } else {
                        netType = "unknown";
                    }
                } else {
                    netType = "unknown";
                }
            } else {
                netType = "none";
            }
        } catch (Exception e) {
            // On any exception, for example a null context, the result stays the empty string.
            e.printStackTrace();
        }
        return netType;
    }

    public final String getFreeMemory() {
        if (context == null) {
            return "0.00 MB";
        }
        // The available-memory figure is formatted with decimalFormat and labelled " MB".
        return new StringBuilder()
                .append(decimalFormat.format(MemoryUtil.getAvailableMemory(context)))
                .append(" MB").toString();
    }

    public final String getFreeDisk() {
        // Reads the external storage volume. API 18 and later use the long getters, while older
        // releases use the int getters.
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize, availableBlocks, blockCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            blockCount = stat.getBlockCountLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            blockCount = stat.getBlockCount();
            availableBlocks = stat.getAvailableBlocks();
        }
        // Only available blocks are counted; 1,000,000 free blocks of 4096 bytes pass
        // 4,096,000,000 bytes to formatFileSize.
        return Formatter.formatFileSize(context, availableBlocks * blockSize);
    }

    public final int getOrientation() {
        if (this.context == null) {
            return -1;
        }
        // Returns the Configuration orientation constant, such as ORIENTATION_PORTRAIT or
        // ORIENTATION_LANDSCAPE.
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * 运营商：3为移动，1为联通，2为电信，4为未知
     */
    public final int getOperator() {
        // The default of 4 covers a null operator string, an unmatched code and any exception
        // thrown while reading it.
        int type = 4;
        String provider = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            provider = telephonyManager.getSimOperator();
            if (provider == null) {
                return 4;
            }
            // Two operator codes map to 3, one maps to 1 and one maps to 2; an empty or unlisted
            // string keeps 4.
            if (provider.equals("46000") || provider.equals("46002")) {
                type = 3;
            } else if (provider.equals("46001")) {
                type = 1;
            } else if (provider.equals("46003")) {
                type = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public final String getAppName() {
        String appName = "";
        try {
            // Reads the label from this package's application info; if the package lookup fails,
            // it returns an empty string.
            String packageName = this.context.getPackageName();
            PackageManager packageManager = this.context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(
                    packageName, 0);
            appName = packageManager.getApplicationLabel(appInfo)
                    .toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }
}
