package com.pelnetro.bigapp.component.accomponentlogin.params;

import com.pelnetro.innochina.entity.params.user.LoginParams;

/**
 * 账号密码登录参数
 */
public class AccountLoginParams extends LoginParams {

    private String account;//账号

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
