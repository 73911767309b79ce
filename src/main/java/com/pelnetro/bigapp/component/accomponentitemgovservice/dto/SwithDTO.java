package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

/**
 * 开关行
 */
public class SwithDTO extends BaseFormDTO {

    private boolean value;
    private boolean notEdit;

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public boolean isNotEdit() {
        return notEdit;
    }

    public void setNotEdit(boolean notEdit) {
        this.notEdit = notEdit;
    }
}
