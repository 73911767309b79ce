package com.pelnetro.common.utils;

import android.widget.ImageView;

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
