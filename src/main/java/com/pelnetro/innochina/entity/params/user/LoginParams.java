package com.pelnetro.innochina.entity.params.user;

import com.pelnetro.innochina.core.entity.params.base.PhoneParams;

/**
 * 登录参数
 */
public class LoginParams extends PhoneParams {

    private String pwd;
    /**
     * 登录方式，取值见 LoginType
     */
    private String loginType;
    /**
     * 推送唯一标识，没有时传空串
     */
    private String pushClientId;

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getPushClientId() {
        return pushClientId;
    }

    public void setPushClientId(String pushClientId) {
        this.pushClientId = pushClientId;
    }
}
