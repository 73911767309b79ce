package com.pelnetro.bigapp.component.accomponentitemcarousel.dto;

import java.io.Serializable;

/**
 * 栏目下推荐的一项资源
 */
public class ResourceRecommendManageDTO implements Serializable {

    /**
     * 展现名称
     */
    private String name;

    /**
     * 图片地址
     */
    private String picPath;

    /**
     * 资源（服务）id
     */
    private String resourceId;

    public String getName() {
        return name;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getResourceId() {
        return resourceId;
    }
}
