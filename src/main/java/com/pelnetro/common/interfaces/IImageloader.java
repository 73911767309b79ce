package com.pelnetro.common.interfaces;

/**
 * 图片加载器
 */
public interface IImageloader {

    /**
     * 图片是否已在磁盘缓存中
     */
    boolean isCached(String url);

    /**
     * 预加载图片到缓存
     */
    void preloadImage(String url, OnLoadListener listener);
}
