package com.pelnetro.common.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

/**
 * 颜色工具
 */
public class ColorUtils {

    /**
     * 颜色资源是否为深色（亮度低于一半），深色背景上应使用白色文字
     */
    public static boolean isDark(Context context, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance < 0.5;
    }
}
