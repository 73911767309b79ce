package com.pelnetro.common.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * 帧动画：按固定帧率依次显示一组图片
 */
public class AnimationsContainer {

    private static AnimationsContainer instance;
    private final int fps;

    private AnimationsContainer(int fps) {
        this.fps = fps;
    }

    public static AnimationsContainer getInstance(Context context, int fps) {
        if (instance == null || instance.fps != fps) {
            instance = new AnimationsContainer(fps);
        }
        return instance;
    }

    public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView, int[] frames) {
        return new FramesSequenceAnimation(imageView, frames, fps);
    }

    /**
     * 一组帧在一个 ImageView 上的播放
     */
    public static class FramesSequenceAnimation {
        private final ImageView imageView;
        private final int[] frames;
        private final int delayMillis;
        /**
         * 0：播放一遍停在最后一帧；1：循环播放
         */
        private int recycleType;

        FramesSequenceAnimation(ImageView imageView, int[] frames, int fps) {
            this.imageView = imageView;
            this.frames = frames;
            this.delayMillis = 1000 / fps;
        }

        public void setRecycleType(int recycleType) {
            this.recycleType = recycleType;
        }
    }
}
