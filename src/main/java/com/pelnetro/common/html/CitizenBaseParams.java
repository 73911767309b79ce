package com.pelnetro.common.html;

/**
 * 提供给H5的应用公共参数
 */
public class CitizenBaseParams {

    private String appId;

    private String siteId;

    private String siteAreaCode;

    /**
     * 认证类型（平台标识）
     */
    private String authType;

    /**
     * 组织机构编码
     */
    private String orgCode;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteAreaCode() {
        return siteAreaCode;
    }

    public void setSiteAreaCode(String siteAreaCode) {
        this.siteAreaCode = siteAreaCode;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
