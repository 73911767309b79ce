package com.pelnetro.common.utils.form;

import java.io.Serializable;
import java.util.List;

/**
 * 动态表单的一个字段
 */
public class BaseFieldItem implements Serializable {

    private String fieldName;
    private String fieldNameCn;
    private String fieldValue;
    /**
     * TITLE、LABEL、TEXT、ADDRESS、PICKER、REGION_SELECT、TIPS
     */
    private String fieldType;
    private String toolTip;
    /**
     * 输入校验：2 中文，3 数字，4 身份证号，5 数字
     */
    private int valueType;
    private boolean required;
    private boolean readOnly;
    private int rLayId;
    private List<DictTypeDTO> options;
    /**
     * 省市区可选层级：1 省，2 市，3 区县，4 街道
     */
    private int canSelectLevel;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    private String streetCode;
    private String streetName;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldNameCn() {
        return fieldNameCn;
    }

    public void setFieldNameCn(String fieldNameCn) {
        this.fieldNameCn = fieldNameCn;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getToolTip() {
        return toolTip;
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public int getrLayId() {
        return rLayId;
    }

    public void setRLayId(int rLayId) {
        this.rLayId = rLayId;
    }

    public List<DictTypeDTO> getOptions() {
        return options;
    }

    public void setOptions(List<DictTypeDTO> options) {
        this.options = options;
    }

    public int getCanSelectLevel() {
        return canSelectLevel;
    }

    public void setCanSelectLevel(int canSelectLevel) {
        this.canSelectLevel = canSelectLevel;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getStreetCode() {
        return streetCode;
    }

    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }
}
