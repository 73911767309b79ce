package com.pelnetro.bigapp.component.accomponentitemthirdloginali.dto;

/**
 * 支付宝授权信息串
 */
public class AuthInfoDTO {
    private String authInfo;

    public String getAuthInfo() {
        return authInfo;
    }
}
