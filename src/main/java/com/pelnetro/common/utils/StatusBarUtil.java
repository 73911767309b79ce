package com.pelnetro.common.utils;

import android.app.Activity;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 状态栏工具：LightMode为浅色状态栏配深色文字，DarkMode为深色状态栏配白色文字
 */
public class StatusBarUtil {

    private static ImmersionBar immersionBar;

    /**
     * @param transparent 状态栏是否透明，页面内容延伸到状态栏下
     */
    public static void StatusBarLightMode(Activity activity, boolean transparent) {
        apply(activity, true, transparent);
    }

    /**
     * @param transparent 状态栏是否透明，页面内容延伸到状态栏下
     */
    public static void StatusBarDarkMode(Activity activity, boolean transparent) {
        apply(activity, false, transparent);
    }

    private static void apply(Activity activity, boolean darkFont, boolean transparent) {
        destroyImmersionBar();
        immersionBar = ImmersionBar.with(activity).statusBarDarkFont(darkFont).fitsSystemWindows(!transparent);
        if (transparent) {
            immersionBar.transparentStatusBar();
        }
        immersionBar.init();
    }

    /**
     * 释放最近一次设置状态栏时持有的页面
     */
    public static void destroyImmersionBar() {
        if (immersionBar != null) {
            immersionBar.destroy();
            immersionBar = null;
        }
    }
}
