package com.pelnetro.bigapp.component.accomponentitemauthcenter.dto;

/**
 * 认证特权
 */
public class AuthPrivilegeDTO {

    private String privilege;
    private String privilegePicUrl;

    public String getPrivilege() {
        return privilege;
    }

    public String getPrivilegePicUrl() {
        return privilegePicUrl;
    }
}
