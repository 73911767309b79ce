package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 我的业务
 */
public class MyMatterListNewActivity extends CommonActivity {

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, MyMatterListNewActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_fragment_container);
        setCenterTitle("我的业务");
    }
}
