package com.dto;

/**
 * 隐私政策更新状态
 */
public class PrivacyStatusDTO {

    /**
     * 隐私政策是否已更新
     */
    private boolean updated;
    /**
     * 隐私政策当前的更新时间
     */
    private long updateTime;

    public boolean isUpdated() {
        return updated;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
