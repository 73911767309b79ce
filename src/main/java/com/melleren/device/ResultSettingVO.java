package com.melleren.device;

/**
 * openSetting 的结果，errorCode 为 0 表示已打开设置页
 */
public class ResultSettingVO {

    private String setting;
    private int errorCode;

    public void setSetting(String setting) {
        this.setting = setting;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
