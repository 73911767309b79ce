package com.pelnetro.bigapp.component.accomponentitemauthcenter.dto;

import java.util.List;

/**
 * 认证身份（1 个人，2 法人）及其等级、特权
 */
public class AuthIdentityDTO {

    private int id;
    private PersonAuthLevelDetailDTO personAuthLevelDetailDTO;
    private List<AuthLevelDTO> authLevelList;
    private List<AuthPrivilegeDTO> authPrivilegeList;

    public int getId() {
        return id;
    }

    public PersonAuthLevelDetailDTO getPersonAuthLevelDetailDTO() {
        return personAuthLevelDetailDTO;
    }

    public List<AuthLevelDTO> getAuthLevelList() {
        return authLevelList;
    }

    public List<AuthPrivilegeDTO> getAuthPrivilegeList() {
        return authPrivilegeList;
    }
}
