package com.pelnetro.common.utils;

import android.os.SystemClock;

/**
 * 快速点击判断
 */
public class PreventFastClickUtils {

    /**
     * 两次点击间隔小于此值（毫秒）视为快速点击
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    private static long lastClickTime = 0;

    /**
     * 本次点击距上次点击是否不足间隔，每次调用都记下本次时间
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime > 0 && now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
