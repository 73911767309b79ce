package com.pelnetro.common.service.tips;

import java.util.List;

/**
 * 新服务提示（红点）
 */
public class RedPointDTO {

    /**
     * 有新服务提示的组件实例id（含首页导航项）
     */
    private List<String> instanceIds;

    /**
     * 组件实例中有提示的服务
     */
    private List<RedPointComponentDTO> componentList;

    public List<String> getInstanceIds() {
        return instanceIds;
    }

    public List<RedPointComponentDTO> getComponentList() {
        return componentList;
    }
}
