/*
 * Serializable crash row from tb_breakdown that CrashDao fills, with device details in phoneInfo
 * and the attached file rows in files.
 */
package cn.vellador.sdk.db.model;

import cn.vellador.sdk.entry.PhoneInfoBean;

import java.io.Serializable;
import java.util.List;

public final class CrashRecord implements Serializable {
    public long crashId;
    public String appPackageName;
    public String userName;
    public String appVersion;
    public String projectName;

    public PhoneInfoBean phoneInfo;

    public List<CrashFile> files;

}
