package com.pelnetro.common.utils.form;

import java.io.Serializable;

/**
 * 字典项：名称与取值
 */
public class DictTypeDTO implements Serializable {

    private String dictName;
    private String dictValue;

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
