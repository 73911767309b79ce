package com.pelnetro.common.detail.config;

/**
 * 新闻显示配置（服务端下发）
 */
public class NewsConfigDto {

    /**
     * 已读新闻是否置灰
     */
    private boolean turnGray;

    public boolean isTurnGray() {
        return turnGray;
    }
}
