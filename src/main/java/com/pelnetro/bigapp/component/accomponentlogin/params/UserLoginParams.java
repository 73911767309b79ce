/*
 * Extends LoginParams with the fields a login request needs for third-party login and image
 * verification. These are the third-party unid and login type, the image code and its key, and an
 * identity type. The identity type uses the same "1" personal and "2" legal-person strings that
 * LoginConfig.getUserType returns. All are plain get/set properties with no checks, and unset
 * fields stay null.
 */
package com.pelnetro.bigapp.component.accomponentlogin.params;

import com.pelnetro.innochina.entity.params.user.LoginParams;

public class UserLoginParams extends LoginParams {
    private String thirdUnid;//第三方传来的uuid
    /**
     * Has no format check, so any string set here is passed on unchanged.
     */
    private String thirdLoginType;
    private String verifyImageCode;//图形验证码
    private String verifyImageKey;//图形验证码key
    private String identityType;//身份类型 1个人 2法人
    public String getThirdUnid() {
        return thirdUnid;
    }

    public void setThirdUnid(String thirdUnid) {
        this.thirdUnid = thirdUnid;
    }

    public String getThirdLoginType() {
        return thirdLoginType;
    }

    public void setThirdLoginType(String thirdLoginType) {
        this.thirdLoginType = thirdLoginType;
    }

    public String getVerifyImageCode() {
        return verifyImageCode;
    }

    public void setVerifyImageCode(String verifyImageCode) {
        this.verifyImageCode = verifyImageCode;
    }

    public String getVerifyImageKey() {
        return verifyImageKey;
    }

    public void setVerifyImageKey(String verifyImageKey) {
        this.verifyImageKey = verifyImageKey;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }
}
