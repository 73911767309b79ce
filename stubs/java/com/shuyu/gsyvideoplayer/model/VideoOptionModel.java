// Stand-in for GSYVideoPlayer's VideoOptionModel (media engine, not served).
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    public VideoOptionModel(int category, String name, int value) {
    }
}
