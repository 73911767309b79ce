package com.pelnetro.bigapp.component.accomponentsearch.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 站点（地区），下级站点在 children 中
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

    private List<SiteDTO> children;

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

    public List<SiteDTO> getChildren() {
        return children;
    }

    public void setChildren(List<SiteDTO> children) {
        this.children = children;
    }

    /**
     * 同一站点id即同一站点
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SiteDTO && TextUtils.equals(areaId, ((SiteDTO) o).areaId);
    }

    @Override
    public int hashCode() {
        return areaId == null ? 0 : areaId.hashCode();
    }
}
