package com.pelnetro.bigapp.component.accomponentlogin.params;

import com.pelnetro.innochina.core.entity.params.base.PhoneParams;

/**
 * 第三方登录绑定手机号参数
 */
public class BindPhoneParams extends PhoneParams {

    private Integer thirdLoginType;//第三方登录类型

    public Integer getThirdLoginType() {
        return thirdLoginType;
    }

    public void setThirdLoginType(Integer thirdLoginType) {
        this.thirdLoginType = thirdLoginType;
    }
}
