package com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 一键登录参数：运营商 token 换取登录态
 */
public class OneClickLoginParams extends BaseParams {
    private String appkey;
    private String appSecret;
    private String operatorType;
    private String operatorToken;
    private String token;
    private String identityType;
    private String pushClientId;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public void setOperatorToken(String operatorToken) {
        this.operatorToken = operatorToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public void setPushClientId(String pushClientId) {
        this.pushClientId = pushClientId;
    }
}
