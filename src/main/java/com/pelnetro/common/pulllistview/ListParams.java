package com.pelnetro.common.pulllistview;

import java.io.Serializable;

/**
 * 分页列表配置：请求地址、请求参数、列表项布局
 */
public class ListParams implements Serializable {

    /**
     * 列表项布局所在模块的 R.id 类，按数据字段名找同名控件
     */
    private Class rClass;

    /**
     * 列表项布局
     */
    private int itemLayoutId;

    /**
     * 列表接口地址（POST）
     */
    private String serviceUrl;

    /**
     * 每次请求都带上的参数（json）
     */
    private String defaultVisitorParams;

    /**
     * 每页条数
     */
    private int pageSize = 10;

    public Class getrClass() {
        return rClass;
    }

    public void setrClass(Class rClass) {
        this.rClass = rClass;
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getDefaultVisitorParams() {
        return defaultVisitorParams;
    }

    public void setDefaultVisitorParams(String defaultVisitorParams) {
        this.defaultVisitorParams = defaultVisitorParams;
    }

    public int getPageSize() {
        return pageSize;
    }
}
