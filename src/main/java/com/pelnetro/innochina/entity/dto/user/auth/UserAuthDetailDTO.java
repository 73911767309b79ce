package com.pelnetro.innochina.entity.dto.user.auth;

/**
 * 实名认证详情
 */
public class UserAuthDetailDTO {

    private String authId;
    private String realName;
    private String cardId;

    public String getAuthId() {
        return authId;
    }

    public String getRealName() {
        return realName;
    }

    public String getCardId() {
        return cardId;
    }
}
