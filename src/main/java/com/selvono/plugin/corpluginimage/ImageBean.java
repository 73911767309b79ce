package com.selvono.plugin.corpluginimage;

/**
 * 一张图片（本地路径或网址）
 */
public class ImageBean {

    private String path;

    public void setPath(String path) {
        this.path = path;
    }
}
