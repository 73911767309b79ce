package com.pelnetro.innochina.core.entity.dto;

import java.io.Serializable;

/**
 * 按钮：名称及点击动作编码（1 复制内容，10086 拨打电话）
 */
public class ButtonDTO implements Serializable {

    private String name;

    private int code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
