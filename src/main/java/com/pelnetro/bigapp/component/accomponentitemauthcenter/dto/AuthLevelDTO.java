package com.pelnetro.bigapp.component.accomponentitemauthcenter.dto;

import java.util.List;

/**
 * 认证等级及该等级的认证项
 */
public class AuthLevelDTO {

    private Integer level;
    private String levelName;
    private String levelPicUrl;
    private List<AuthInfoDTO> authInfoList;

    public Integer getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLevelPicUrl() {
        return levelPicUrl;
    }

    public List<AuthInfoDTO> getAuthInfoList() {
        return authInfoList;
    }
}
