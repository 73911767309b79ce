package com.pelnetro.common.bigimage;

import android.widget.ImageView;

/**
 * 页面移出时释放图片
 */
public class ViewUtil {

    public static void releaseImageView(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
