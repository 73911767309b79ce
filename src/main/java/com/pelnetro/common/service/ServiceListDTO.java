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
     * 是否自管理服务（只回填地址，不由此打开）
     */
    private boolean selfManager;

    /**
     * 服务所属区域编码
     */
    private String areaServiceCode;

    /**
     * 提醒内容
     */
    private String remindStyleContent;

    /**
     * 提醒样式：0 无，4 待办数
     */
    private int remindStyleType;

    /**
     * 提醒图片
     */
    private String remindStylePicUrl;

    /**
     * 服务说明
     */
    private String remark;

    /**
     * 服务配图（专题中整图显示）
     */
    private String appPicUrl;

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

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMore() {
        return more;
    }

    public void setMore(int more) {
        this.more = more;
    }

    public boolean isSelfManager() {
        return selfManager;
    }

    public void setSelfManager(boolean selfManager) {
        this.selfManager = selfManager;
    }

    public String getAreaServiceCode() {
        return areaServiceCode;
    }

    public void setAreaServiceCode(String areaServiceCode) {
        this.areaServiceCode = areaServiceCode;
    }

    public String getRemindStyleContent() {
        return remindStyleContent;
    }

    public void setRemindStyleContent(String remindStyleContent) {
        this.remindStyleContent = remindStyleContent;
    }

    public int getRemindStyleType() {
        return remindStyleType;
    }

    public void setRemindStyleType(int remindStyleType) {
        this.remindStyleType = remindStyleType;
    }

    public void setRemindStylePicUrl(String remindStylePicUrl) {
        this.remindStylePicUrl = remindStylePicUrl;
    }

    public String getRemindStylePicUrl() {
        return remindStylePicUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getAppPicUrl() {
        return appPicUrl;
    }
}
