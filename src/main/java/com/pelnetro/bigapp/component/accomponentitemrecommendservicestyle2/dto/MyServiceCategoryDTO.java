package com.pelnetro.bigapp.component.accomponentitemrecommendservicestyle2.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐服务：一个服务，或一个服务分类（more 为 true 时打开分类下全部服务）
 */
public class MyServiceCategoryDTO implements Serializable {

    /**
     * 分类id
     */
    private String id;

    /**
     * 名称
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
     * 服务id
     */
    private String serviceId;

    /**
     * 分类下的服务id
     */
    private List<String> serviceIds;

    /**
     * 是否为分类入口
     */
    private boolean more;

    /**
     * 提醒样式
     */
    private int remindStyleType;

    /**
     * 角标图片
     */
    private String remindStylePicUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getServiceId() {
        return serviceId;
    }

    public List<String> getServiceIds() {
        return serviceIds;
    }

    public boolean isMore() {
        return more;
    }

    public int getRemindStyleType() {
        return remindStyleType;
    }

    public void setRemindStyleType(int remindStyleType) {
        this.remindStyleType = remindStyleType;
    }

    public String getRemindStylePicUrl() {
        return remindStylePicUrl;
    }
}
