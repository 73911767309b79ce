package com.pelnetro.common.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnetro.common.config.CommonConfig;

/**
 * 图片显示工具
 */
public class UniversalImageLoaderUtils {

    /**
     * 屏幕宽高（像素），启动页写入
     */
    public static int ScreenWidth;
    public static int ScreenHeight;

    /**
     * 显示本地图片资源
     */
    public static void displayLoaclImage(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /**
     * 图片地址：以 / 开头的相对路径接到服务地址上。size 为期望显示宽度（像素）
     */
    public static String getFormatUrl(String url, int size) {
        if (StringUtil.isEmpty(url) || !url.startsWith("/")) {
            return url;
        }
        return CommonConfig.getUrl(url);
    }

    /**
     * 显示网络图片，加载中和失败时显示 defaultRes
     */
    public static void displayImage(String url, ImageView imageView, int defaultRes) {
        if (imageView == null) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(getFormatUrl(url, 0), imageView, options);
    }
}
