package com.pelnetro.bigapp.component.accomponentitemcarousel.dto;

import java.io.Serializable;

/**
 * 一条轮播
 */
public class CarouselDetailDTO implements Serializable {

    /**
     * 轮播id
     */
    private String carouselId;

    /**
     * 名称
     */
    private String name;

    /**
     * 图片地址
     */
    private String picUrl;

    /**
     * 链接类型：3 为打开服务，其它打开链接地址
     */
    private int linkType;

    /**
     * 链接地址
     */
    private String linkUrl;

    /**
     * 服务id
     */
    private String serviceId;

    /**
     * 展示类型：1 为需登录后打开
     */
    private int displayType;

    public String getCarouselId() {
        return carouselId;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getDisplayType() {
        return displayType;
    }
}
