/*
 * Static helpers that list .apk files in a directory and query the Android PackageManager for APK
 * paths and for the label, icon, package name and requested permissions inside an APK archive. The
 * path-based helpers each parse the archive again with getPackageArchiveInfo. When parsing fails
 * they fall back to null, an empty string or an empty list. getInstallApkPath and
 * getPathByPackageName work the other way, from installed packages to their source APK paths.
 */
package com.bridalix.security.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Tool {


	/**
	 * Lists only the direct children of dirPath whose absolute path ends in ".apk", with
	 * case-sensitive matching and no recursion. For a missing or unreadable directory, listFiles
	 * returns null and an empty list comes back.
	 */
	public static List<String> getDirFilePath(String dirPath) {
		List<String> res = new ArrayList<String>();

		File f = new File(dirPath);
		File[] array = f.listFiles();

		if (array != null) {
			for (File file : array) {
				String path = file.getAbsolutePath();
				if (path.endsWith(".apk"))
					res.add(file.getAbsolutePath());
			}
		}


		return res;
	}
	//获取手机所有应用文件路径
	public static List<String> getInstallApkPath(Context context) {
		List<String> allApkPaths = new ArrayList<>();
		PackageManager packageManager = context.getPackageManager();
		// Flag 0 requests no extra PackageInfo fields, and only applicationInfo is used here.
		List<PackageInfo> infoLists = packageManager.getInstalledPackages(0);
		for (PackageInfo info : infoLists) {
			// Skips packages with FLAG_SYSTEM set, so preinstalled system apps are left out.
			// sourceDir is the path of the base APK.
			if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
				allApkPaths.add(info.applicationInfo.sourceDir);
		}
		return allApkPaths;
	}

	//获取包名服务
	public static String getPackagesNameByPath(Context mContext,String path){
		String packageName = "";
		PackageManager pm = mContext.getPackageManager();
		// The archive is parsed without installing it. If it cannot be parsed, the "" default is
		// returned.
		PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if(info != null){
        	 ApplicationInfo appInfo = info.applicationInfo;
        	 packageName = appInfo.packageName;  //得到包名
        }
        return packageName;
	}

	/**
	 * 获取apk包的程序图标
	 * @param context
	 * @param path apk包的路径
	 */
	public static Drawable getAppIcon(Context context,String path){
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if(info != null){
        	 ApplicationInfo appInfo = info.applicationInfo;
        	 // An ApplicationInfo taken from an uninstalled archive has no source paths. Both are
        	 // pointed at the APK so that loadIcon can read the icon resource from it.
        	 appInfo.sourceDir = path;
        	 appInfo.publicSourceDir = path;
        	 return appInfo.loadIcon(pm);   //得到图标信息
        }
        return null;
	}
	/**
	 * 获取apk包的程序图标
	 * @param context
	 * @param packageInfo 安装的应用
	 */
	public static Drawable getProgramNameByloadIcon(Context context, PackageInfo packageInfo) {
		PackageManager packageManager = context.getPackageManager();
		return packageInfo.applicationInfo.loadIcon(packageManager);
	}
	/**
	 * 获取apk包的程序名称
	 * @param context
	 * @param path apk包的路径
	 */
	public static String getProgramNameByPath(Context context,String path){
		PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if(info != null){
	        ApplicationInfo appInfo = info.applicationInfo;
	        // Uses the same source-path setup as getAppIcon so that getApplicationLabel can
	        // resolve a label stored as a resource. An unparseable archive gives null here, not
	        // "".
	        appInfo.sourceDir = path;
	        appInfo.publicSourceDir = path;
			return pm.getApplicationLabel(appInfo).toString();//得到应用名

        }
        return null;
	}
	/**
	 * 获取apk包里的权限申请
	 * @param context
	 * @param path apk包的路径
	 */
	public static List<String> getAppPermission(Context context,String path){
		PackageManager pm = context.getPackageManager();
		List<String> permissionList = new ArrayList<>();
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_PERMISSIONS);
        if(info != null){
	        String[] permissions = info.requestedPermissions;//得到应用的所有权限
	        // requestedPermissions is null when the manifest requests no permissions, and the list
	        // is then returned empty.
	        if(permissions != null && permissions.length>0){
				for (int i=0;i<permissions.length;i++){
					permissionList.add(permissions[i]);
				}
	        }
        }
        return permissionList;
	}
	/**
	 * 根据packageName获取应用程序Path路径
	 * @param context
	 * @param packname packname
	 */
	public static String getPathByPackageName(Context context, String packname) {
		String packPath = "";
		PackageManager packageManager = context.getPackageManager();
		try {
			// Throws NameNotFoundException for a package that is not installed. The trace is
			// printed and "" is returned, which lets callers treat the argument as a file path
			// instead.
			ApplicationInfo applictionInfo = packageManager.getApplicationInfo(packname, 0);
			if (applictionInfo != null) {
				packPath=applictionInfo.sourceDir;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packPath;
	}
}
