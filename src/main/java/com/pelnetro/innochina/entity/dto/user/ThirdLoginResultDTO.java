package com.pelnetro.innochina.entity.dto.user;

import java.io.Serializable;

/**
 * 第三方登录结果：已绑定时 dto 为登录信息，未绑定时带回 thirdUnid 用于绑定手机号
 */
public class ThirdLoginResultDTO implements Serializable {
    private boolean bindUser;
    private String thirdUnid;

    public boolean isBindUser() {
        return bindUser;
    }

    public String getThirdUnid() {
        return thirdUnid;
    }
}
