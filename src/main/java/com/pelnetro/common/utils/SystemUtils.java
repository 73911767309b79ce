package com.pelnetro.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.constants.Constants;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * 系统相关工具类
 */
public class SystemUtils {

    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private static final String KEY_SP_CHANNEL = "KEY_SP_CHANNEL";

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 隐藏软键盘（当前获得焦点的控件）
     */
    public static void hideSoftInput(Context context, int flags) {
        if (!(context instanceof Activity)) {
            return;
        }
        View view = ((Activity) context).getCurrentFocus();
        if (view == null) {
            view = ((Activity) context).getWindow().getDecorView();
        }
        hideSoftInput(context, view, flags);
    }

    public static void hideSoftInput(Context context, View view, int flags) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
        }
    }

    /**
     * 设置输入框光标样式（Android 10 起）
     */
    public static void setTextCursor(EditText editText, int drawableRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(drawableRes);
        }
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 网络类型：wifi、mobile 或 none
     */
    public static String getNetConnectType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * 设备标识：ANDROID_ID，取不到时用首次生成并保存的 UUID
     */
    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtil.isEmpty(id)) {
            return id;
        }
        id = (String) SharedPreferencesUtil.get(context, KEY_DEVICE_ID, "");
        if (StringUtil.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SharedPreferencesUtil.save(context, KEY_DEVICE_ID, id);
        }
        return id;
    }

    /**
     * WLAN 网卡的 MAC 地址，取不到时为空串
     */
    public static String getDeviceMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(String.format("%02X:", b));
                }
                return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
            }
        } catch (Exception e) {
            LogUtils.e("SystemUtils", e.getMessage());
        }
        return "";
    }

    /**
     * 按配置的方式（loginPwdSecretType）处理登录密码，md5 时取其摘要
     */
    public static String getPwdSecret(String password) {
        if (password == null) {
            return null;
        }
        if ("md5".equalsIgnoreCase(CommonConfig.getLoginPwdSecretType())) {
            return MD5.getMD5Code(password);
        }
        return password;
    }

    /**
     * 是否存在 su 程序
     */
    public static boolean isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/vendor/bin/su", "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否安装了指定包名的应用
     */
    public static boolean checkPackInfo(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static void saveSPChannel(Context context, String channel) {
        SharedPreferencesUtil.save(context, KEY_SP_CHANNEL, channel);
    }

    public static String getSPChannel(Context context) {
        return (String) SharedPreferencesUtil.get(context, KEY_SP_CHANNEL, "");
    }

    /**
     * 推广渠道：剪贴板带来的渠道优先，否则为清单里的 UMENG_CHANNEL
     */
    public static String getSpreadChannel(Context context) {
        String channel = getSPChannel(context);
        if (!StringUtil.isEmpty(channel)) {
            return channel;
        }
        return MetaDataUtils.getAppMetaDataString(context, "UMENG_CHANNEL", Constants.COMMON_SPREAD_CHANNEL);
    }

    /**
     * 应用缓存目录（内部与外部）的大小
     */
    public static long calculateCacheSizeLong(Context context) {
        return getDirSize(context.getCacheDir()) + getDirSize(context.getExternalCacheDir());
    }

    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /**
     * 清空应用缓存目录（内部与外部）
     */
    public static void cleanCache(Context context) {
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
    }

    private static void clearDir(File dir) {
        File[] children = dir != null ? dir.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                FileUtil.delete(child.getPath());
            }
        }
    }

    /**
     * 字节数转为 B、KB、MB、GB 的文字
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.CHINA, "%.2f%s", value, units[unit]);
    }
}
