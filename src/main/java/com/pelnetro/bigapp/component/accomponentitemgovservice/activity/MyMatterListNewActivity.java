package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 我的业务：个人和企业的办件
 */
public class MyMatterListNewActivity extends MyMatterListActivity {

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, MyMatterListNewActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle("我的业务");
    }
}
