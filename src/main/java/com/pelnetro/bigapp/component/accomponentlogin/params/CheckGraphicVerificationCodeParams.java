/*
 * Carries the request fields for checking an image verification code: the user's identity type,
 * the phone number, the image code's key and the code entered. Each is a plain property with a
 * getter and setter and no validation. Here the identity type is an int, while the other params
 * classes hold it as a String.
 */
package com.pelnetro.bigapp.component.accomponentlogin.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

public class CheckGraphicVerificationCodeParams extends BaseParams {

    /**
     * Stays 0 when never set.
     */
    private int indentityType;//用户身份
    private String phone;//手机号
    private String verifyImageKey;//验证码key
    private String verifyImageCode;//验证码

    public int getIndentityType() {
        return indentityType;
    }

    public void setIndentityType(int indentityType) {
        this.indentityType = indentityType;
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
