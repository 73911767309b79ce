package com.pelnetro.common.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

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
     * 显示网络图片，加载中和失败时显示默认图
     */
    public static void displayImage(String url, ImageView imageView, int defaultResId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageOnFail(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
