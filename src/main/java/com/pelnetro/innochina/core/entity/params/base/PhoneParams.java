package com.pelnetro.innochina.core.entity.params.base;

/**
 * 手机号（及验证码）参数
 */
public class PhoneParams extends BaseParams {

    private String phone;
    private String vertifyCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVertifyCode() {
        return vertifyCode;
    }

    public void setVertifyCode(String vertifyCode) {
        this.vertifyCode = vertifyCode;
    }
}
