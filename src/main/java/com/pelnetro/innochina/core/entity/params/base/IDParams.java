package com.pelnetro.innochina.core.entity.params.base;

/**
 * 按 id 请求的参数
 */
public class IDParams extends BaseParams {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
