package com.pelnetro.bigapp.component.accomponentitemgovservice.qingdao.activity;

import android.os.Bundle;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.CategoryFragment;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 便民服务：按分类浏览的服务
 */
public class ConvenientActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_fragment_container);
        setCenterTitle("便民服务");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_fl, new CategoryFragment())
                    .commit();
        }
    }
}
