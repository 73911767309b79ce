package com.melleren.device;

import android.content.Context;

/**
 * 按名字取应用的资源
 */
public class ResoureFinder {

    private static ResoureFinder instance;

    private final Context context;

    private ResoureFinder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ResoureFinder getInstance(Context context) {
        if (instance == null) {
            instance = new ResoureFinder(context);
        }
        return instance;
    }

    /**
     * 名为 name 的字符串，没有该资源时返回 name 本身
     */
    public String getString(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
