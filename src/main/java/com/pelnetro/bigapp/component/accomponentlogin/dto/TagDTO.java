package com.pelnetro.bigapp.component.accomponentlogin.dto;

import java.io.Serializable;

/**
 * 注册站点
 */
public class TagDTO implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
