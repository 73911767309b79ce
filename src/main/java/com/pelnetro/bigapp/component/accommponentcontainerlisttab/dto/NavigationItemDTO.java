package com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto;

import com.google.gson.JsonObject;
import com.pelnetro.common.dto.ModuleDTO;

/**
 * 导航栏中的一项：组件（或 title、icon）及其配置项
 */
public class NavigationItemDTO extends ModuleDTO {

    /**
     * 配置项
     */
    private JsonObject options;

    public JsonObject getOptions() {
        return options;
    }
}
