package com.pelnetro.common.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * 地区选择结果：地区名称，以及该地区下各组件默认位置id对应的配置
 */
public class AreaSelectDTO implements Serializable {

    /**
     * 地区名称
     */
    private String areaName;

    /**
     * 组件默认位置id → 该地区的组件配置
     */
    private Map<String, ComponentConfig> componentMap;

    public String getAreaName() {
        return areaName;
    }

    public Map<String, ComponentConfig> getComponentMap() {
        return componentMap;
    }
}
