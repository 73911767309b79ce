package com.pelnetro.bigapp.component.accomponentlogin.params;

import com.pelnetro.innochina.core.entity.params.base.PhoneParams;

/**
 * 获取注册验证码参数
 */
public class UserPhoneParams extends PhoneParams {

    private String number;//手机号码
    private String identityType;//身份类型 1个人 2法人

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }
}
