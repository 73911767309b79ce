package com.pelnetro.bigapp.component.accomponentitemauthcenter.dto;

import java.util.List;

/**
 * 认证项：对应的认证组件、状态及前置等级
 */
public class AuthInfoDTO {

    private String componentId;
    private String authName;
    private int authStatus;
    private String authStatusCn;
    /**
     * 1：需先通过前置等级
     */
    private Integer isPre;
    private Integer preLevel;
    private String preName;
    private List<AuthWayDTO> usedAuthWays;

    public String getComponentId() {
        return componentId;
    }

    public String getAuthName() {
        return authName;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getAuthStatusCn() {
        return authStatusCn;
    }

    public Integer getIsPre() {
        return isPre;
    }

    public Integer getPreLevel() {
        return preLevel;
    }

    public String getPreName() {
        return preName;
    }

    public List<AuthWayDTO> getUsedAuthWays() {
        return usedAuthWays;
    }
}
