package com.pelnetro.bigapp.component.accomponentitemmyservice.bean;

import java.io.Serializable;

/**
 * 栏目下推荐的一项服务
 */
public class ApplicationRecommendDTO implements Serializable {

    /**
     * 展现名称
     */
    private String name;

    /**
     * 图标地址
     */
    private String picPath;

    /**
     * 服务id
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
