/*
 * Extends ResetPasswordParams with the image verification code and key and an identity type for a
 * password-reset request, all plain get/set properties.
 */
package com.pelnetro.bigapp.component.accomponentlogin.params;

import com.pelnetro.innochina.entity.params.user.ResetPasswordParams;

public class UserResetPasswordParams extends ResetPasswordParams {
    private String verifyImageCode;//图形验证码
    private String verifyImageKey;//图形验证码key
    /**
     * Package-private, unlike the two fields above, so same-package classes can access it
     * directly.
     */
    String identityType;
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
