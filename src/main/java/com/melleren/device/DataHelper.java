package com.melleren.device;

import com.google.gson.Gson;

/**
 * 设备插件共用的 Gson
 */
public class DataHelper {

    public static final Gson gson = new Gson();
}
