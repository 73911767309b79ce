package com.pelnetro.bigapp.component.accomponentsearch.dto;

import java.io.Serializable;

/**
 * 服务事项
 */
public class MatterListDTO implements Serializable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
