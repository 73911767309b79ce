package com.pelnetro.common.dto;

import com.pelnetro.innochina.entity.dto.user.LoginResultDTO;

/**
 * 移动端登录结果：会话令牌、身份类型与设备绑定状态
 */
public class MobileLoginResultDTO extends LoginResultDTO {

    /**
     * 会话令牌，请求头 token 带上它
     */
    private String userTokenId;
    /**
     * 1：个人，2：法人
     */
    private Integer identityType;
    /**
     * 0：当前设备未绑定
     */
    private int userBandDevice;

    public String getUserTokenId() {
        return userTokenId;
    }

    public void setUserTokenId(String userTokenId) {
        this.userTokenId = userTokenId;
    }

    public Integer getIdentityType() {
        return identityType;
    }

    public void setIdentityType(Integer identityType) {
        this.identityType = identityType;
    }

    public int getUserBandDevice() {
        return userBandDevice;
    }

    public void setUserBandDevice(int userBandDevice) {
        this.userBandDevice = userBandDevice;
    }
}
