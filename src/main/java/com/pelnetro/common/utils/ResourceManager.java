package com.pelnetro.common.utils;

/**
 * 资源获取方式的持有者，换肤组件在启用皮肤时替换
 */
public class ResourceManager {

    private static ResourceUtils resourceUtils;

    public static void setResourceUtils(ResourceUtils resourceUtils) {
        ResourceManager.resourceUtils = resourceUtils;
    }

    /**
     * 某一皮肤下的资源获取方式
     */
    public interface ResourceUtils {
    }
}
