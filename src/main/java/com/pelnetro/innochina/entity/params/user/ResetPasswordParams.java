package com.pelnetro.innochina.entity.params.user;

import com.pelnetro.innochina.core.entity.params.base.PhoneParams;

/**
 * 重置密码参数：手机号、短信验证码与新密码
 */
public class ResetPasswordParams extends PhoneParams {

    private String newPwd;

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
