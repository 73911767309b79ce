package com.pelnetro.common.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnetro.common.config.CommonConfig;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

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

    /**
     * 本地图片文件的Base64内容
     */
    public static String getImageStr(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        return Base64Util.encodeByte(out.toByteArray());
    }
}
