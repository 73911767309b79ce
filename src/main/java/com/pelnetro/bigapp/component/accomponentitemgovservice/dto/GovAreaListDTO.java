package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

import com.pelnetro.innochina.entity.dto.generalconfig.area.AreaConfigDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 政务服务地区：当前地区及其下级地区
 */
public class GovAreaListDTO implements Serializable {

    private String areaCode;
    private String areaName;
    /**
     * 下级地区
     */
    private List<AreaConfigDTO> subList;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<AreaConfigDTO> getSubList() {
        return subList;
    }

    public void setSubList(List<AreaConfigDTO> subList) {
        this.subList = subList;
    }
}
