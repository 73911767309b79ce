package com.pelnetro.bigapp.component.accomponentitemuserinfo.dto;

import java.io.Serializable;

/**
 * 我的页面用户信息
 */
public class UserInfo implements Serializable {

    private String id;

    private String nickname;

    private String photoUrl;

    /**
     * 认证等级名称
     */
    private String showAuthLevel;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getShowAuthLevel() {
        return showAuthLevel;
    }
}
