package com.pelnetro.common.service;

import java.io.Serializable;

/**
 * 服务列表项
 */
public class ServiceListDTO implements Serializable {

    /**
     * 服务id
     */
    private String id;

    /**
     * 服务名称
     */
    private String name;

    /**
     * 图标地址
     */
    private String iconUrl;

    /**
     * 服务地址
     */
    private String url;

    /**
     * 1 为“更多”入口
     */
    private int more;

    /**
     * 角标样式：0 无，4 待办数
     */
    private int remindStyleType;

    /**
     * 角标文字
     */
    private String remindStyleContent;

    /**
     * 角标图片
     */
    private String remindStylePicUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getMore() {
        return more;
    }

    public void setMore(int more) {
        this.more = more;
    }

    public int getRemindStyleType() {
        return remindStyleType;
    }

    public void setRemindStyleType(int remindStyleType) {
        this.remindStyleType = remindStyleType;
    }

    public String getRemindStyleContent() {
        return remindStyleContent;
    }

    public void setRemindStyleContent(String remindStyleContent) {
        this.remindStyleContent = remindStyleContent;
    }

    public void setRemindStylePicUrl(String remindStylePicUrl) {
        this.remindStylePicUrl = remindStylePicUrl;
    }
}
