package com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.adapter;

import android.app.Activity;

import com.pelnetro.bigapp.framework.frameworkphotoselector.photo.PhotoResultAdapter;

import java.io.File;
import java.util.List;

/**
 * 图片或单个视频的九宫格结果；是视频时不显示添加格
 */
public abstract class MultiplePhotoResultAdapter extends PhotoResultAdapter {

    private boolean video;

    public MultiplePhotoResultAdapter(Activity activity, List<File> files, int addResId) {
        super(activity, files, addResId);
    }

    public void setResourceType(boolean isVideo) {
        video = isVideo;
    }

    /**
     * true 为视频
     */
    public boolean getResourceType() {
        return video;
    }

    @Override
    public int getCount() {
        return video ? getDataList().size() : super.getCount();
    }
}
