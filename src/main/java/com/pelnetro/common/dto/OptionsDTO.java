package com.pelnetro.common.dto;

import java.io.Serializable;

/**
 * 组件通用配置项：入口名称和图标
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
}
