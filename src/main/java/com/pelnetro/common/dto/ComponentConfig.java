package com.pelnetro.common.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * 区划下的组件配置：替换组件默认位置的位置id和附加参数
 */
public class ComponentConfig implements Serializable {

    /**
     * 位置id
     */
    private String positionId;

    /**
     * 附加参数，如标题
     */
    private Map<String, String> extraParams;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }
}
