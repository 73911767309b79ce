package com.pelnetro.bigapp.config;

import com.dto.TabbarContainerDTO;

/**
 * 首页底部导航配置，解析一次后在进程内共用
 */
public class Config {

    /**
     * 普通模式的导航配置（ACComponentTabbarContainer0）
     */
    public static TabbarContainerDTO tabbarContainerDTO;

    /**
     * 长辈模式的导航配置（ACComponentTabbarContainer1）
     */
    public static TabbarContainerDTO tabbarContainerOtherDTO;
}
