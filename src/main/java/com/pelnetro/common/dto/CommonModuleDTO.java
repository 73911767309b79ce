package com.pelnetro.common.dto;

/**
 * 带配置项的组件实例配置，T为配置项类型
 */
public class CommonModuleDTO<T> extends ModuleDTO {

    /**
     * 配置项
     */
    private T options;

    public T getOptions() {
        return options;
    }

    public void setOptions(T options) {
        this.options = options;
    }
}
