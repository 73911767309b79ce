package com.melleren.device;

/**
 * isFunctionEnable / openSetting 的页面参数，如 {"setting":"GPS"}
 */
public class FunctionDataVO {

    private String setting;

    public String getSetting() {
        return setting;
    }
}
