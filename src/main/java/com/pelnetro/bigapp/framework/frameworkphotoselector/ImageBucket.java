package com.pelnetro.bigapp.framework.frameworkphotoselector;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：名称及其中的图片、视频
 */
public class ImageBucket {

    private String bucketName;
    private final List<ImageItem> imageList = new ArrayList<>();

    public ImageBucket(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }

    public List<ImageItem> getImageList() {
        return imageList;
    }
}
