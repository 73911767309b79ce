package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.os.Bundle;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 网上办事
 */
public class ServiceMattersActivity extends CommonActivity {

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_fragment_container);
        setCenterTitle("网上办事");
        id = getIntent().getStringExtra("id");
    }
}
