package com.pelnetro.common.module.stastics;

import java.util.List;

/**
 * 需要统计访问量的资源类型及其栏目
 */
public class PageStatisticsConfigDTO {

    /**
     * 资源类型
     */
    private int resourceType;

    /**
     * 需要统计的栏目，为空时该类型的所有栏目都统计
     */
    private List<String> resourceCategory;

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public List<String> getResourceCategory() {
        return resourceCategory;
    }

    public void setResourceCategory(List<String> resourceCategory) {
        this.resourceCategory = resourceCategory;
    }
}
