package com.pelnetro.innochina.entity.dto.generalconfig.appversion;

import java.io.Serializable;

/**
 * 应用版本信息
 */
public class AppUpgradeDTO implements Serializable {

    /**
     * 最新版本号
     */
    private String version;
    /**
     * 更新说明
     */
    private String content;
    /**
     * 安装包下载地址
     */
    private String downloadUrl;
    /**
     * 是否比客户端版本新
     */
    private boolean update;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isUpdate() {
        return update;
    }
}
