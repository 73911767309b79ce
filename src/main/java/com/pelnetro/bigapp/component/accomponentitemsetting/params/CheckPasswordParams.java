package com.pelnetro.bigapp.component.accomponentitemsetting.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 校验登录密码
 */
public class CheckPasswordParams extends BaseParams {

    private String pwd;//加密后的登录密码

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
