package com.pelnetro.bigapp.component.accomponentitemcommonservice.dto;

import java.io.Serializable;

/**
 * 服务的待办数
 */
public class TodoCountDTO implements Serializable {

    /**
     * 服务地址
     */
    private String url;

    /**
     * 待办数
     */
    private String count;

    public String getUrl() {
        return url;
    }

    public String getCount() {
        return count;
    }
}
