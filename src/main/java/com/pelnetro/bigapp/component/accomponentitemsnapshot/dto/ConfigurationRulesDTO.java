package com.pelnetro.bigapp.component.accomponentitemsnapshot.dto;

/**
 * 随手拍配置规则
 */
public class ConfigurationRulesDTO {
    private String name;
    /** 风云榜入口，1 为开启 */
    private Integer openBillboard;
    private Integer searchBox;
    private Integer area;
    private Integer publishDate;

    public String getName() {
        return name;
    }

    public Integer getOpenBillboard() {
        return openBillboard;
    }

    public Integer getSearchBox() {
        return searchBox;
    }

    public Integer getArea() {
        return area;
    }

    public Integer getPublishDate() {
        return publishDate;
    }
}
