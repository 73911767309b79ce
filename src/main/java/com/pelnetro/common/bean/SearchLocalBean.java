package com.pelnetro.common.bean;

import java.io.Serializable;

/**
 * 地点搜索条件：关键字或经纬度
 */
public class SearchLocalBean implements Serializable {

    /**
     * 搜索关键字
     */
    private String keyName;

    private double latitude;

    private double longitude;

    /**
     * 选择结果回传的requestCode
     */
    private int requestCode;

    public SearchLocalBean() {
    }

    public SearchLocalBean(String keyName, double latitude, double longitude, int requestCode) {
        this.keyName = keyName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.requestCode = requestCode;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
