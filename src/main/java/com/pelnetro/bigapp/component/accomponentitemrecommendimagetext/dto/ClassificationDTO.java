package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto;

import java.io.Serializable;

/**
 * 热门服务分类
 */
public class ClassificationDTO implements Serializable {

    private String id;

    private String name;

    /**
     * 分类图标
     */
    private String serviceIconUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getServiceIconUrl() {
        return serviceIconUrl;
    }
}
