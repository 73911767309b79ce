package com.gartalix.sdk.acanalyticssdk.analytics;

import android.content.Context;
import android.text.TextUtils;

/**
 * 统计开关
 */
public class AppStatus {
    /**
     * 是否采集统计数据
     */
    public static boolean widgetAnalytics = false;
    /**
     * 上报是否需要客户端证书
     */
    public static boolean isCertificate = false;

    /**
     * 有应用 id 且已设置上报地址时才采集
     */
    public static void checkAppStatus(Context context, String appId) {
        widgetAnalytics = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(AnalyticsUtility.getHost(context));
    }
}
