package com.pelnetro.innochina.entity.params.user;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 第三方登录参数
 */
public class ThirdLoginParams extends BaseParams {
    /**
     * 第三方登录类型，7：支付宝
     */
    private int thirdLoginType;
    private String authCode;
    private String pushClientId;

    public void setThirdLoginType(int thirdLoginType) {
        this.thirdLoginType = thirdLoginType;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setPushClientId(String pushClientId) {
        this.pushClientId = pushClientId;
    }
}
