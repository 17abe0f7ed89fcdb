/*
 * Looks up which device administrator component, if any, belongs to a given package by scanning
 * the active admins reported by the device policy service.
 */
package com.baidu.security.sysinfo;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.baidu.security.common.AppConfig;

import java.util.List;

public class DeviceAdminUtil {

    private static final boolean debugEnabled = AppConfig.DEBUG;

    /**
     * Returns the first active admin whose package equals packageName, or null when no admin
     * matches. Once the list has entries, a null packageName throws NullPointerException.
     */
    public static ComponentName findActiveAdmin(Context ctx, String packageName) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager)ctx.getSystemService(Context.DEVICE_POLICY_SERVICE);
        List<ComponentName> apps = devicePolicyManager.getActiveAdmins();
        // A null list and an empty list both mean no admin is active.
        if (apps == null || apps.isEmpty())
            return null;
        for (ComponentName componentName : apps) {
            if (packageName.equals(componentName.getPackageName()))
                return componentName;
        }
        return null;
    }

}
