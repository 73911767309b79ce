package com.gartalix.sdk.acanalyticssdk.event;

import java.util.HashMap;
import java.util.List;

/**
 * The upload body, as Gson reads and writes it
 */
public class EventData {

    private String appId;
    private String tenantId;
    private String deviceId;
    private String appVersion;
    private String appChannel;
    private String appPlatform;
    private long triggerTime;
    private String userId;
    private List<AppStartupLogsBean> appStartupLogs;
    private List<AppPageLogsBean> appPageLogs;
    private List<AppEventLogsBean> appEventLogs;
    private List<AppUsageLogsBean> appUsageLogs;
    private List<AppErrorLogsBean> appErrorLogs;

    public List<AppEventLogsBean> getAppEventLogs() {
        return appEventLogs;
    }

    public static class AppStartupLogsBean {
        private long createdAtMs;
        private String deviceStyle;
        private String network;
        private String osType;
        private String brand;
        private String screenSize;
        private String carrier;
    }

    public static class AppPageLogsBean {
        private String pageId;
        private String nextPage;
        private int visitIndex;
        private long stayDurationSecs;
    }

    public static class AppEventLogsBean {
        private long createdAtMs;
        private String eventId;
        private long eventDurationSecs;
        private String resouceId;
        private String resouceName;
        private ParamKeyValueMapBeanXX paramKeyValueMap;
        private String eventType;
        private int eventSource;

        public ParamKeyValueMapBeanXX getParamKeyValueMap() {
            return paramKeyValueMap;
        }

        public void setEventSource(int eventSource) {
            this.eventSource = eventSource;
        }

        /**
         * Every param of the event is kept; microAppid marks one sent from a micro app.
         */
        public static class ParamKeyValueMapBeanXX extends HashMap<String, String> {

            public String getMicroAppid() {
                return get("microAppid");
            }
        }
    }

    public static class AppUsageLogsBean {
        private long singleUseDurationSecs;
        private long singleDownloadTraffic;
        private long singleUploadTraffic;
    }

    public static class AppErrorLogsBean {
        private long createdAtMs;
        private String osType;
        private String deviceStyle;
        private String errorBrief;
        private String errorDetail;
    }
}
