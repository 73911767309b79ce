package com.pelnetro.bigapp.component.accommponentitemheadline.dto;

import java.io.Serializable;

/**
 * 一条简讯
 */
public class HeadLineBriefDTO implements Serializable {

    /**
     * 标题
     */
    private String title;

    /**
     * 链接地址
     */
    private String url;

    /**
     * 是否置顶
     */
    private boolean hasSetTop;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHasSetTop() {
        return hasSetTop;
    }
}
