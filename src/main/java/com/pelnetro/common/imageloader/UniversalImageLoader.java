package com.pelnetro.common.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 网络图片显示（Universal-Image-Loader）
 */
public class UniversalImageLoader {

    public static void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, listener);
    }

    /**
     * 不关心加载过程时使用的监听
     */
    public static class CommonImageLoadingListener extends SimpleImageLoadingListener {
    }
}
