package com.pelnetro.common.bigimage;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页等处打开的图片预览：一组图片地址，从 index 处开始浏览
 */
public class ImagePreviewActivity extends ImageBrowserActivity {

    public static void startAction(Activity activity, int index, List<String> urls) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(IMAGE_POSITION_PARAM, index);
        intent.putExtra(IMAGE_URL_PARAM, new ArrayList<>(urls));
        intent.putExtra(IMAGE_ORI_URL_PARAM, new ArrayList<>(urls));
        activity.startActivity(intent);
    }
}
