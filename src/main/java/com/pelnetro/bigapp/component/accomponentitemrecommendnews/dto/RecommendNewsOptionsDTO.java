package com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto;

import java.io.Serializable;

/**
 * 推荐资讯组件配置项
 */
public class RecommendNewsOptionsDTO implements Serializable {

    /**
     * 栏位id
     */
    private String positionId;

    /**
     * 显示风格：2 横向分类卡片，5 标签页带子分类，其它为分类列表
     */
    private int style;

    public String getPositionId() {
        return positionId;
    }

    public int getStyle() {
        return style;
    }
}
