package com.pelnetro.common.dto;

import java.io.Serializable;

/**
 * 组件实例配置：组件id和实例id
 */
public class ModuleDTO implements Serializable {

    /**
     * 组件id
     */
    private String moduleId;

    /**
     * 实例id
     */
    private String instanceId;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }
}
