package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 部门预约
 */
public class AffairsReservationActivity extends CommonActivity {

    /**
     * 部门id
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_fragment_container);
        id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        setCenterTitle(TextUtils.isEmpty(title) ? "部门预约" : title);
    }
}
