package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.os.Bundle;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 模糊搜索预约事项
 */
public class AllDepartmentActivity extends CommonActivity {

    private String areaServiceCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_fragment_container);
        setCenterTitle("模糊搜索预约事项");
        areaServiceCode = getIntent().getStringExtra("areaServiceCode");
    }
}
