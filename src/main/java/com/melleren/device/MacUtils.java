package com.melleren.device;

import android.content.Context;
import android.text.TextUtils;

/**
 * 本机 MAC 地址
 */
public class MacUtils {

    /**
     * wlan0 的 MAC；取不到时（无 WLAN 或系统不允许）为 02:00:00:00:00:00
     */
    public static String getMobileMAC(Context context) {
        String mac = ACPluginDevice.getWifiMacAddress();
        return TextUtils.isEmpty(mac) ? "02:00:00:00:00:00" : mac;
    }
}
