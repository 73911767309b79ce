package com.pelnetro.bigapp.component.accomponentitemauthfacebaidu.activity;

import android.os.Bundle;

import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 人脸认证已通过
 */
public class FaceLivenessSuccessActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebaidu_liveness_success, R.layout.layout_toolbar_normal);
        setCenterTitle("人脸认证");
    }
}
