package com.pelnetro.common.dto;

/**
 * 微信支付回调入口：事件处理对象与微信 AppId
 */
public class WexAppInfo {
    private Object object;
    private String appId;

    public void setObject(Object object) {
        this.object = object;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
