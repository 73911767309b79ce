package com.pelnetro.innochina.entity.dto.user;

import java.io.Serializable;

/**
 * 登录结果：用户基本信息
 */
public class LoginResultDTO implements Serializable {

    private String userId;
    private String phone;
    private String nickname;
    /**
     * 1：仍在使用默认密码
     */
    private int defaultPwd;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getDefaultPwd() {
        return defaultPwd;
    }

    public void setDefaultPwd(int defaultPwd) {
        this.defaultPwd = defaultPwd;
    }
}
