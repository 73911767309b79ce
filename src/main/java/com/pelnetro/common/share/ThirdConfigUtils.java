package com.pelnetro.common.share;

/**
 * 第三方登录配置
 */
public class ThirdConfigUtils {
}
