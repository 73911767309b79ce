package com.pelnetro.bigapp.component.accomponentitemcommonservice;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 常用服务列表查询参数
 */
public class CommonServiceParams extends BaseParams {

    /**
     * 最多返回的服务数
     */
    private int pageSize;

    /**
     * 服务位置id
     */
    private String positionId;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }
}
