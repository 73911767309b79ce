/*
 * Carries the inputs for checking a graphical verification code: the phone number, the key
 * identifying which image was issued, and the code the user typed. It extends BaseParams and only
 * holds these values through plain getters and setters, with no checks of its own.
 */
package com.pelnetro.bigapp.component.accomponentitemsetting.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

public class CheckGraphicVerificationCodeParams extends BaseParams{
    private String phone;  // 手机号
    private String verifyImageKey;  // 图形验证码标识
    private String verifyImageCode;  // 图形验证码

    public CheckGraphicVerificationCodeParams() {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerifyImageKey() {
        return verifyImageKey;
    }

    public void setVerifyImageKey(String verifyImageKey) {
        this.verifyImageKey = verifyImageKey;
    }

    public String getVerifyImageCode() {
        return verifyImageCode;
    }

    public void setVerifyImageCode(String verifyImageCode) {
        this.verifyImageCode = verifyImageCode;
    }
}
