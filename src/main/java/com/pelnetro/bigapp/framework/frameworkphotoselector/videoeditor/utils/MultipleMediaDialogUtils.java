package com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.utils;

import android.app.Activity;
import android.view.View;

import com.pelnetro.common.custom.PopItemsBottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格添加时的底部选择：拍摄（或拍照）、从相册选择
 */
public class MultipleMediaDialogUtils {

    /**
     * 可拍视频
     */
    public static final int CAMERATYPE_ALL = 0;
    /**
     * 只能拍照
     */
    public static final int CAMERATYPE_PHOTO = 1;

    public interface OnSelectTypeListener {
        void onSelectCamera();

        void onSelectAlbum();
    }

    public static void showTypeDialog(Activity activity, int cameraType, final OnSelectTypeListener listener) {
        List<PopItemsBottomDialog.DialogBean> items = new ArrayList<>();
        PopItemsBottomDialog.DialogBean camera = new PopItemsBottomDialog.DialogBean();
        camera.setText(cameraType == CAMERATYPE_PHOTO ? "拍照" : "拍摄");
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectCamera();
            }
        });
        items.add(camera);
        PopItemsBottomDialog.DialogBean album = new PopItemsBottomDialog.DialogBean();
        album.setText("从相册选择");
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectAlbum();
            }
        });
        items.add(album);
        new PopItemsBottomDialog(activity, items).show();
    }
}
