package com.pelnetro.common.utils.form.chooseaddress;

import java.util.List;

/**
 * 地区，字段名与 city.json 一致。选择路径上的一级也用它表示：areaList 是点击该级时重新展示的列表
 */
public class Area {

    private String areaId;
    private String areaName;
    private transient boolean chooseFlag;
    private transient List areaList;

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

    public boolean isChooseFlag() {
        return chooseFlag;
    }

    public void setChooseFlag(boolean chooseFlag) {
        this.chooseFlag = chooseFlag;
    }

    public List getAreaList() {
        return areaList;
    }

    public void setAreaList(List areaList) {
        this.areaList = areaList;
    }
}
