package com.pelnetro.bigapp.framework.frameworkphotoselector;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开图片/视频选择页。结果：选中的本地路径列表（key_data）；CUT 模式返回裁剪结果（UCrop.getOutput）
 */
public class PhotoChooser {

    public enum Mode {
        SINGLE_PHOTO, MULTIPLE_PHOTO, CUT, SINGLE_VIDEO
    }

    public static final String KEY_MODE = "key_mode";
    public static final String KEY_MAX_SELECT_COUNT = "key_max_select_count";
    public static final String KEY_MAX_SINGLE_SIZE = "key_max_single_size";
    public static final String KEY_SHOW_CAMERA = "key_show_camera";
    public static final String KEY_DATA = "key_data";

    private final Activity activity;
    private Mode mode = Mode.MULTIPLE_PHOTO;
    private Class<?> targetClass = PhotoChooserActivity.class;
    private int maxSelectCount = 9;
    private long maxSingleSize;
    private boolean showCamera = true;

    private PhotoChooser(Activity activity) {
        this.activity = activity;
    }

    public static PhotoChooser create(Activity activity) {
        return new PhotoChooser(activity);
    }

    public PhotoChooser setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public PhotoChooser setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public PhotoChooser setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
        return this;
    }

    /**
     * 单个文件的大小上限（字节），0 为不限
     */
    public PhotoChooser setMaxSingleSize(long maxSingleSize) {
        this.maxSingleSize = maxSingleSize;
        return this;
    }

    public PhotoChooser showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /**
     * 以请求码 22 打开
     */
    public void show() {
        show(22);
    }

    public void show(int requestCode) {
        Intent intent = new Intent(activity, targetClass);
        intent.putExtra(KEY_MODE, mode.name());
        intent.putExtra(KEY_MAX_SELECT_COUNT, maxSelectCount);
        intent.putExtra(KEY_MAX_SINGLE_SIZE, maxSingleSize);
        intent.putExtra(KEY_SHOW_CAMERA, showCamera);
        activity.startActivityForResult(intent, requestCode);
    }
}
