package com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 导航栏配置
 */
public class ComponentNavigationDTO implements Serializable {

    /**
     * 样式，3 为不显示导航栏
     */
    private String style;

    /**
     * 标题
     */
    private String title;

    /**
     * 图标资源名
     */
    private String iconId;

    /**
     * 图标点击链接：http 开头为网页，否则为路由
     */
    private String iconClickUrl;

    /**
     * 导航栏各项，从左到右
     */
    private List<NavigationItemDTO> addFunction;

    public String getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getIconId() {
        return iconId;
    }

    public String getIconClickUrl() {
        return iconClickUrl;
    }

    public List<NavigationItemDTO> getAddFunction() {
        return addFunction;
    }
}
