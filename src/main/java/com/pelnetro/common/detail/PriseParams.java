package com.pelnetro.common.detail;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 点赞、取消点赞、查询点赞
 */
public class PriseParams extends BaseParams {

    private String resourceId;
    /**
     * 资源类型，2：资讯
     */
    private int resourceType;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
}
