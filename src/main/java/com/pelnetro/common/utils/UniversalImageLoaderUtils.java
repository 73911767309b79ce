package com.pelnetro.common.utils;

import android.widget.ImageView;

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
}
