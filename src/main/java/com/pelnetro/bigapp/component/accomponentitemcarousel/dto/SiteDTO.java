package com.pelnetro.bigapp.component.accomponentitemcarousel.dto;

import java.io.Serializable;

/**
 * 站点（地区）
 */
public class SiteDTO implements Serializable {

    /**
     * 站点id
     */
    private String areaId;

    /**
     * 站点名称
     */
    private String areaName;

    /**
     * 定位所在站点与所选站点不同，提示切换
     */
    private boolean replaceAreaTip;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public boolean isReplaceAreaTip() {
        return replaceAreaTip;
    }
}
