package com.pelnetro.common.module.microapp;

/**
 * 小程序二维码对应的小程序信息
 */
public class QrCodeDetailDTO {
    private String srvId;
    private String srvName;
    private String srvIcon;
    private String srvDesc;
    /** 审核状态，passAudit 为已上线 */
    private String auditStatus;
    private String version;
    private String versionId;
    /** 体验版下载地址 */
    private String versionCodeUrl;

    public String getSrvId() {
        return srvId;
    }

    public String getSrvName() {
        return srvName;
    }

    public String getSrvIcon() {
        return srvIcon;
    }

    public String getSrvDesc() {
        return srvDesc;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getVersionCodeUrl() {
        return versionCodeUrl;
    }
}
