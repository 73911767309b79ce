package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

import java.io.Serializable;

/**
 * 便民服务
 */
public class ServiceListDTO implements Serializable {

    private String id;
    private String name;
    /**
     * 服务地址
     */
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
