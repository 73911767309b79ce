package com.pelnetro.bigapp.component.accomponentitemfinancialmedia.DTO;

import java.io.Serializable;

/**
 * 融媒体频道
 */
public class ColumnCategoryDTO implements Serializable {

    /**
     * 频道id
     */
    private String id;

    /**
     * 频道名称
     */
    private String name;

    /**
     * 频道类型：1 图文资源，2 时间筛选资讯，3 网页，4 无轮播资讯，5 带轮播资讯
     */
    private int columnType;

    /**
     * 频道内容：图文资源的栏位id、资讯分类id或网页地址
     */
    private String columnResourceId;

    /**
     * 固定频道，不能移动
     */
    private boolean subscrib;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getColumnType() {
        return columnType;
    }

    public String getColumnResourceId() {
        return columnResourceId;
    }

    public boolean issubscrib() {
        return subscrib;
    }
}
