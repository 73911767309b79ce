package com.pelnetro.bigapp.component.accomponentcontainerwebtab.utils;

import android.app.Activity;

/**
 * 直播页的播放控制，与详情页视频相同
 */
public class VideoUtils extends com.pelnetro.common.detail.video.VideoUtils {

    public VideoUtils(Activity activity) {
        super(activity);
    }
}
