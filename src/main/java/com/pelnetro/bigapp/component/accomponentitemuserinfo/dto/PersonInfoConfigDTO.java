package com.pelnetro.bigapp.component.accomponentitemuserinfo.dto;

import java.io.Serializable;

/**
 * 个人信息栏位配置
 */
public class PersonInfoConfigDTO implements Serializable {

    /**
     * 是否显示签到
     */
    private boolean signInSwitch;

    public boolean getSignInSwitch() {
        return signInSwitch;
    }
}
