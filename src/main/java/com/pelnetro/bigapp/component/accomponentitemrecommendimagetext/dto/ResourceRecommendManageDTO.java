package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto;

import java.io.Serializable;

/**
 * 推荐资源：服务、待上线功能或链接
 */
public class ResourceRecommendManageDTO implements Serializable {

    private String id;

    /**
     * 名称
     */
    private String name;

    /**
     * 图片地址
     */
    private String picPath;

    /**
     * 说明
     */
    private String remark;

    /**
     * 链接地址
     */
    private String url;

    /**
     * 资源类型：1 服务，2 新版本功能，3 链接
     */
    private Integer resourceType;

    /**
     * 资源（服务）id
     */
    private String resourceId;

    /**
     * 待办数
     */
    private String todoCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getResourceType() {
        return resourceType;
    }

    public void setResourceType(Integer resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getTodoCount() {
        return todoCount;
    }

    public void setTodoCount(String todoCount) {
        this.todoCount = todoCount;
    }
}
