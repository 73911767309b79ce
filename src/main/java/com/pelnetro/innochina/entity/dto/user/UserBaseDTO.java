package com.pelnetro.innochina.entity.dto.user;

import java.io.Serializable;

/**
 * 用户基本信息
 */
public class UserBaseDTO implements Serializable {

    /**
     * 姓名
     */
    private String name;

    /**
     * 实名认证状态，0：未认证
     */
    private int authStatus;

    public String getName() {
        return name;
    }

    public int getAuthStatus() {
        return authStatus;
    }
}
