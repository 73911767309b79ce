package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.os.Bundle;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 政务服务进度查询
 */
public class AffairsProcessQueryActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_fragment_container);
        setCenterTitle("政务服务进度查询");
    }
}
