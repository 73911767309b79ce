package com.pelnetro.bigapp.component.accomponentitemsnapshot.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 随手拍列表查询条件
 */
public class SnapshotSearchParams extends BaseParams {
    private String topicId;
    private String keyword;
    private String areaCode;
    private String provinceName;
    private String cityName;
    private String districtName;
    /** 发布时间范围，毫秒 */
    private Long startTime;
    private Long endTime;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
