package com.pelnetro.bigapp.component.accomponentlogin.dto;

/**
 * 新设备校验方式配置
 */
public class DeviceConfigDTO {

    /**
     * 是否可用手机号校验
     */
    private boolean phoneBandFlag;
    /**
     * 手机验证码可输错的次数
     */
    private int phoneCheckNum;
    /**
     * 是否可用人脸校验
     */
    private boolean faceBandFlag;

    public boolean isPhoneBandFlag() {
        return phoneBandFlag;
    }

    public int getPhoneCheckNum() {
        return phoneCheckNum;
    }

    public boolean isFaceBandFlag() {
        return faceBandFlag;
    }
}
