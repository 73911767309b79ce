package com.pelnetro.common.bigimage;

import android.content.Context;

/**
 * 带参数的字符串资源
 */
public class ResourceStringUtils {

    public static String getResourceStringValue(Context context, int resId, Object... args) {
        return context.getResources().getString(resId, args);
    }
}
