package com.pelnetro.bigapp.component.accomponentcontainerwebtab.dto;

/**
 * 组件实例配置的页面地址
 */
public class WebLoadDTO {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
