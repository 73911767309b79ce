package com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.event;

/**
 * 选好或拍好一个视频（isVideo 为 false 时是一张图片）
 */
public class SmallVideoSelectEvent {

    public boolean isVideo;
    private final String videoPath;

    public SmallVideoSelectEvent(boolean isVideo, String videoPath) {
        this.isVideo = isVideo;
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
