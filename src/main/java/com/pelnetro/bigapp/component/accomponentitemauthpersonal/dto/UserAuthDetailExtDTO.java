/*
 * Adds one flag, isNewInfo, to the inherited user auth detail fields; it stays false until
 * setNewInfo is called.
 */
package com.pelnetro.bigapp.component.accomponentitemauthpersonal.dto;

import com.pelnetro.innochina.entity.dto.user.auth.UserAuthDetailDTO;

public class UserAuthDetailExtDTO extends UserAuthDetailDTO {

    boolean isNewInfo = false;

    public boolean isNewInfo() {
        return isNewInfo;
    }

    public void setNewInfo(boolean newInfo) {
        isNewInfo = newInfo;
    }
}
