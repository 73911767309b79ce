package com.gartalix.sdk.acanalyticssdk.api;

/**
 * 统计选项
 */
public class ACAnalyticsOptions {
    /**
     * 1：每个事件都上报；0、-1：启动事件时上报；其他：不上报
     */
    private int reportStrategy = 0;
    /**
     * 后台超过该秒数再回到前台时开始新会话
     */
    private long sessionInterval = 30;

    public static ACAnalyticsOptions getDefaultAnalyticsOptions() {
        return new ACAnalyticsOptions();
    }

    public int getReportStrategy() {
        return reportStrategy;
    }

    public long getSessionInterval() {
        return sessionInterval;
    }
}
