package com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.FileUriExposedException;

import java.io.File;
import java.util.Locale;

/**
 * 视频时长显示与预览
 */
public class VideoUtil {

    /**
     * 秒数转为“分:秒”，如 75 为 01:15
     */
    public static String convertSecondsToTime(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 用系统播放器预览视频
     */
    public static void startVideoPreview(Activity activity, String path) {
        File file = new File(path);
        Uri uri = file.exists() ? Uri.fromFile(file) : Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有可播放视频的应用
        } catch (FileUriExposedException e) {
            // 系统不允许将 file:// 地址交给其他应用
        }
    }
}
