package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 个人空间或企业空间的我的业务
 */
public class MyMatterListActivity extends CommonActivity {

    /**
     * 企业空间
     */
    private static final String TYPE_ENTERPRISE = "02";

    /**
     * 空间类型：01 个人，02 企业
     */
    private String type;

    public static void startAction(Activity activity, String type) {
        Intent intent = new Intent(activity, MyMatterListActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_fragment_container);
        type = getIntent().getStringExtra("type");
        setCenterTitle(TYPE_ENTERPRISE.equals(type) ? "企业空间我的业务" : "个人空间我的业务");
    }
}
