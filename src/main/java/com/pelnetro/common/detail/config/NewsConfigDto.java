package com.pelnetro.common.detail.config;

/**
 * 资讯显示配置
 */
public class NewsConfigDto {

    /**
     * 已读资讯是否置灰
     */
    private boolean turnGray;

    public boolean isTurnGray() {
        return turnGray;
    }
}
