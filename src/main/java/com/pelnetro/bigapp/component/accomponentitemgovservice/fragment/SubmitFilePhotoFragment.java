package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.pelnetro.bigapp.framework.frameworkphotoselector.photo.PhotoFragment;

/**
 * 材料“拍照/图集”方式的图片九宫格。点添加时先回调，让页面记下是哪项材料在选图
 */
public class SubmitFilePhotoFragment extends PhotoFragment {

    public interface SubmitFilePhotoFragmentCallBack {
        void callBack();
    }

    private SubmitFilePhotoFragmentCallBack submitFilePhotoFragmentCallBack;

    public static SubmitFilePhotoFragment newInstance() {
        SubmitFilePhotoFragment fragment = new SubmitFilePhotoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setSubmitFilePhotoFragmentCallBack(SubmitFilePhotoFragmentCallBack callBack) {
        submitFilePhotoFragmentCallBack = callBack;
    }

    @Override
    public void onAddButtonClick(Activity activity) {
        if (submitFilePhotoFragmentCallBack != null) {
            submitFilePhotoFragmentCallBack.callBack();
        }
        super.onAddButtonClick(activity);
    }
}
