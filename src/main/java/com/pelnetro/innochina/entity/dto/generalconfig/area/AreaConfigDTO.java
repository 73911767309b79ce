package com.pelnetro.innochina.entity.dto.generalconfig.area;

import java.io.Serializable;

/**
 * 区域配置
 */
public class AreaConfigDTO implements Serializable {

    /**
     * 区域id
     */
    private String regionInfoId;
    private String name;
    /**
     * 城市编码
     */
    private String cityCode;

    public String getRegionInfoId() {
        return regionInfoId;
    }

    public void setRegionInfoId(String regionInfoId) {
        this.regionInfoId = regionInfoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
