package com.pelnetro.common.module.stastics;

import java.util.List;

/**
 * 需统计访问量的资源：类型与栏目（栏目为空表示该类型全部统计）
 */
public class PageStatisticsConfigDTO {

    private Integer resourceType;
    private List<String> resourceCategory;

    public Integer getResourceType() {
        return resourceType;
    }

    public List<String> getResourceCategory() {
        return resourceCategory;
    }
}
