package com.pelnetro.bigapp.framework.frameworkphotoselector.photo;

import android.app.Activity;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片的预览：本地图片转为文件地址后交给通用的图片预览
 */
public class ImagePreviewActivity extends com.pelnetro.common.bigimage.ImagePreviewActivity {

    public static void startAction(Activity activity, int position, ArrayList<String> paths) {
        List<String> urls = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            urls.add(file.exists() ? Uri.fromFile(file).toString() : path);
        }
        com.pelnetro.common.bigimage.ImagePreviewActivity.startAction(activity, position, urls);
    }
}
