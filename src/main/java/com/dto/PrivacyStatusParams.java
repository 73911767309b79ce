package com.dto;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 隐私政策更新查询参数
 */
public class PrivacyStatusParams extends BaseParams {

    /**
     * 上次记录的隐私政策更新时间
     */
    private Long updateTime;

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
