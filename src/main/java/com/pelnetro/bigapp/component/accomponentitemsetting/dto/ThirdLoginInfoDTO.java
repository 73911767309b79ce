package com.pelnetro.bigapp.component.accomponentitemsetting.dto;

import java.io.Serializable;

/**
 * 已绑定的第三方账号
 */
public class ThirdLoginInfoDTO implements Serializable {

    /**
     * 第三方登录类型，解绑时按此类型解除
     */
    private int thirdType;

    /**
     * 第三方平台名称
     */
    private String thirdName;

    public int getThirdType() {
        return thirdType;
    }

    public String getThirdName() {
        return thirdName;
    }
}
