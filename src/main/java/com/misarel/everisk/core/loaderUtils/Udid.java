package com.misarel.everisk.core.loaderUtils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备标识，首次生成后保存在本地
 */
public class Udid {

    public static void initUdid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("everisk", Context.MODE_PRIVATE);
        if (sp.getString("udid", null) == null) {
            sp.edit().putString("udid", UUID.randomUUID().toString()).apply();
        }
    }
}
