package com.pelnetro.innochina.core.entity.params.base;

import java.util.Map;

/**
 * 以字段名、字段值表提交的参数
 */
public class FieldsParams extends BaseParams {

    private Map<String, String> fieldMap;

    public Map<String, String> getFieldMap() {
        return fieldMap;
    }

    public void setFieldMap(Map<String, String> fieldMap) {
        this.fieldMap = fieldMap;
    }
}
