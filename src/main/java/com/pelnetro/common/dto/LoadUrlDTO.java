package com.pelnetro.common.dto;

import java.util.Map;

/**
 * H5要求加载的地址及附带的请求头
 */
public class LoadUrlDTO {

    /**
     * 加载地址
     */
    private String url;

    /**
     * 请求头
     */
    private Map<String, String> headers;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
