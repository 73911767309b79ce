package com.pelnetro.common;

/**
 * 接口地址前缀。为空：以 / 开头的路径由 AppHttpApi 经 CommonConfig.getUrl 接到配置的服务地址上
 */
public class ServiceConfig {

    public static String BASE = "";
}
