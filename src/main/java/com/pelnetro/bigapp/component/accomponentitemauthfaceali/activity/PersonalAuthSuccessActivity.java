package com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity;

import android.os.Bundle;

import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 支付宝人脸认证通过
 */
public class PersonalAuthSuccessActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faceali_auth_success, R.layout.layout_toolbar_normal);
        setCenterTitle("人脸认证");
    }
}
