package com.pelnetro.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 安装包版本信息
 */
public class ApkUtils {

    /**
     * 本应用的版本名
     */
    public static String getVerName(Context context) {
        return getVerName(context, context.getPackageName());
    }

    public static String getVerName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVerCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 逐段比较点分版本号，newVersion比oldVersion新时返回true，如1.0.10比1.0.9新
     */
    public static boolean compareVersion(String newVersion, String oldVersion) {
        if (newVersion == null || oldVersion == null) {
            return false;
        }
        String[] newParts = newVersion.split("\\.");
        String[] oldParts = oldVersion.split("\\.");
        for (int i = 0; i < Math.max(newParts.length, oldParts.length); i++) {
            int n = i < newParts.length ? toInt(newParts[i]) : 0;
            int o = i < oldParts.length ? toInt(oldParts[i]) : 0;
            if (n != o) {
                return n > o;
            }
        }
        return false;
    }

    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
