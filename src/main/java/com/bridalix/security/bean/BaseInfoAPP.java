/*
 * Plain data holder for one app's scan result. It covers identity (package name, display name,
 * path), file digests, requested permissions, a level, two icon forms and two danger flags. It
 * also keeps the list of DangerActionBean entries that explain the app's risks. Every field is
 * public and also reachable through a matching getter and setter, which store and return the given
 * references as they are, without copying or checking.
 */
package com.bridalix.security.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.List;

public class BaseInfoAPP {

    public String packageName;     // 包名
    /**
     * Starts as an empty string rather than null, so appName stays non-null until a caller
     * explicitly sets null.
     */
    public String appName = "";   // 应用名称
    public boolean isDanger = false;    //  app是否有风险（true:有风险；false:无风险）
    public String apkMd5;      //  apk的md5
    public int appLevel;         // app级别
    public List<String> appPermissions;    //   权限（app请求的权限）
    public String sha1;    //   apk的sha1
    public String appPath;      // app的路径信息
    public List<DangerActionBean> dangerActionStores;      // 风险信息
    public Bitmap appIcon;      //  app图标
    public Drawable icon;
    public boolean isStubbornVirus;        // 是否是顽固病毒

    /**
     * Returns the stored list itself, so changes made through the returned reference change this
     * object's risk entries.
     */
    public List<DangerActionBean> getDangerActionStores() {
        return dangerActionStores;
    }

    public void setDangerActionStores(List<DangerActionBean> dangerActionStores) {
        this.dangerActionStores = dangerActionStores;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public int getAppLevel() {
        return appLevel;
    }

    public void setAppLevel(int appLevel) {
        this.appLevel = appLevel;
    }

    public List<String> getAppPermissions() {
        return appPermissions;
    }

    public void setAppPermissions(List<String> appPermissions) {
        this.appPermissions = appPermissions;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isDanger() {
        return isDanger;
    }

    /**
     * Follows the boolean bean pattern, where the flag reads through isDanger() and writes through
     * setDanger(), both backed by the same public field.
     */
    public void setDanger(boolean danger) {
        isDanger = danger;
    }

    public Bitmap getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Bitmap appIcon) {
        this.appIcon = appIcon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public boolean isStubbornVirus() {
        return isStubbornVirus;
    }

    public void setStubbornVirus(boolean stubbornVirus) {
        isStubbornVirus = stubbornVirus;
    }

    @Override
    public String toString() {
        // Leaves out appIcon, icon and isStubbornVirus. The two lists print through their own
        // toString, so each DangerActionBean appears in its own rendered form.
        return "BaseInfoAPP{" +
                "packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", isDanger=" + isDanger +
                ", apkMd5='" + apkMd5 + '\'' +
                ", appLevel=" + appLevel +
                ", appPermissions=" + appPermissions +
                ", sha1='" + sha1 + '\'' +
                ", appPath='" + appPath + '\'' +
                ", dangerActionStores=" + dangerActionStores +
                '}';
    }
}
