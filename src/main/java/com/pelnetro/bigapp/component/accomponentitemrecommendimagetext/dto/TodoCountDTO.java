package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto;

import java.io.Serializable;

/**
 * 服务待办数，按服务地址对应
 */
public class TodoCountDTO implements Serializable {

    /**
     * 服务地址
     */
    private String url;

    /**
     * 待办数
     */
    private String count;

    public String getUrl() {
        return url;
    }

    public String getCount() {
        return count;
    }
}
