package com.pelnetro.common.dto;

import java.io.Serializable;

/**
 * 组件通用配置项：入口名称、图标和页面地址
 */
public class OptionsDTO implements Serializable {

    /**
     * 名称
     */
    private String name;

    /**
     * 图标资源名
     */
    private String icon;

    /**
     * 页面地址
     */
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
