/*
 * Extends PhoneParams with the extra fields a phone-related request carries. These are a unid, the
 * new mobile number for a number change, a business type code, the image verification key and
 * code, and an identity type. All are plain get/set properties without checks, and any field left
 * unset stays null.
 */
package com.pelnetro.bigapp.component.accomponentlogin.params;

import com.pelnetro.innochina.core.entity.params.base.PhoneParams;

public class PhoneExParams extends PhoneParams {
    /**
     * These fields are package-private, unlike identityType, so classes in this package can reach
     * them without the getters.
     */
    String unid;
    String userMobile;//更换手机号新手机号码参数
    String bzTypeCode;//业务类型
    String verifyImageKey;//图形验证码key
    String verifyImageCode;//图形验证码Code
    private String identityType;

    public String getUnid() {
        return unid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getBzTypeCode() {
        return bzTypeCode;
    }

    public void setBzTypeCode(String bzTypeCode) {
        this.bzTypeCode = bzTypeCode;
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

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }
}
