package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

/**
 * 输入行
 */
public class EditViewDTO extends BaseFormDTO {

    private String value;
    private String hint;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
