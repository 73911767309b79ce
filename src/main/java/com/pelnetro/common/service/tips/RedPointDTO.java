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

    public List<String> getInstanceIds() {
        return instanceIds;
    }
}
