package com.pelnetro.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class VersionUtils {

    private static String versionName = "";

    /**
     * 读取并缓存当前版本名
     */
    public static void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
    }

    public static String getVersionName() {
        return versionName;
    }
}
