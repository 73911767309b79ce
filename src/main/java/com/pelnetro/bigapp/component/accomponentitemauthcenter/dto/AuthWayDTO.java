package com.pelnetro.bigapp.component.accomponentitemauthcenter.dto;

/**
 * 认证方式（对应的组件id）
 */
public class AuthWayDTO {

    private String authWayId;
    private String authWayName;

    public String getAuthWayId() {
        return authWayId;
    }

    public String getAuthWayName() {
        return authWayName;
    }
}
