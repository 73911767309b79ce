package com.melleren.device;

/**
 * isFunctionEnable 的结果
 */
public class ResultIsEnableVO {

    private String setting;
    private boolean isEnable;

    public void setSetting(String setting) {
        this.setting = setting;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public boolean isEnable() {
        return isEnable;
    }
}
