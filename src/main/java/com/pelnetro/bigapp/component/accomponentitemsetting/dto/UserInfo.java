/*
 * Extends UserBaseDTO with two extra strings, idCard and showAuthLevel, each read and written
 * directly by its own getter and setter.
 */
package com.pelnetro.bigapp.component.accomponentitemsetting.dto;

import com.pelnetro.innochina.entity.dto.user.UserBaseDTO;

public class UserInfo extends UserBaseDTO {
    private String idCard;
    private String showAuthLevel;

    public String getShowAuthLevel() {
        return showAuthLevel;
    }

    public void setShowAuthLevel(String showAuthLevel) {
        this.showAuthLevel = showAuthLevel;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
