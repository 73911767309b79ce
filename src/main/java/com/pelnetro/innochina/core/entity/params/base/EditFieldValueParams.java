package com.pelnetro.innochina.core.entity.params.base;

/**
 * 修改单个字段的参数：值与所属 id
 */
public class EditFieldValueParams extends BaseParams {

    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
