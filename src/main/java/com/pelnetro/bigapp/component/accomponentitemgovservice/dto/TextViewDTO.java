package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

/**
 * 只读文本行
 */
public class TextViewDTO extends BaseFormDTO {

    private String value;
    /**
     * 自定义行布局，0 用默认布局
     */
    private int rLayId;
    /**
     * 是否随表单取值
     */
    private boolean getValue;
    private DictTypeDTO defaultDictTypeDTO;
    /**
     * 行内可点击的控件id
     */
    private int rOnclickId;
    /**
     * 1：复制
     */
    private int rOnclickType;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getrLayId() {
        return rLayId;
    }

    public void setRLayId(int rLayId) {
        this.rLayId = rLayId;
    }

    public boolean isGetValue() {
        return getValue;
    }

    public void setGetValue(boolean getValue) {
        this.getValue = getValue;
    }

    public DictTypeDTO getDefaultDictTypeDTO() {
        return defaultDictTypeDTO;
    }

    public void setDefaultDictTypeDTO(DictTypeDTO defaultDictTypeDTO) {
        this.defaultDictTypeDTO = defaultDictTypeDTO;
    }

    public int getrOnclickId() {
        return rOnclickId;
    }

    public void setROnclickId(int rOnclickId) {
        this.rOnclickId = rOnclickId;
    }

    public int getrOnclickType() {
        return rOnclickType;
    }

    public void setROnclickType(int rOnclickType) {
        this.rOnclickType = rOnclickType;
    }
}
