package com.pelnetro.common.detail.video;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 列表中内嵌播放的视频
 */
public class VideoListUtils {

    /**
     * @param imgUrl    封面图地址
     * @param position  条目位置
     * @param jsonParam 列表附带的参数
     */
    public void init(Context context, StandardGSYVideoPlayer videoPlayer, String url, String title, String imgUrl, int position, String jsonParam) {
        if (videoPlayer != null) {
            videoPlayer.setUp(url, true, title);
        }
    }
}
