package com.pelnetro.innochina.entity.dto.generalconfig.appbanner;

import java.io.Serializable;

/**
 * 启动页广告
 */
public class AppBannerDTO implements Serializable {

    private String id;
    /**
     * 广告图片地址
     */
    private String imgUrl;
    /**
     * 点击跳转地址
     */
    private String linkUrl;
    /**
     * 停留时间（秒）
     */
    private int stayTime;
    private String title;
    /**
     * 跳转链接类型
     */
    private Integer appLinkType;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getStayTime() {
        return stayTime;
    }

    public String getTitle() {
        return title;
    }

    public Integer getAppLinkType() {
        return appLinkType;
    }
}
