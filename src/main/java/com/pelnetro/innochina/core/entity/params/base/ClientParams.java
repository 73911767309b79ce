package com.pelnetro.innochina.core.entity.params.base;

/**
 * 客户端参数
 */
public class ClientParams {

    private String deviceId;
    private String deviceType = "Android";
    private String appVersion;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
