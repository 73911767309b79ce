package com.misarel.everisk.core.loaderUtils;

import android.util.Log;

/**
 * 风险 SDK 日志
 */
public class LogS {
    public static final String TAG = "everisk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void key(LogKey key) {
        Log.i(TAG, "key " + key.name() + ": " + key.text);
    }
}
