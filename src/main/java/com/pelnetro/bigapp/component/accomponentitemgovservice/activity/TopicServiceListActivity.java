package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 主题服务：某一专题下的服务
 */
public class TopicServiceListActivity extends CommonActivity {

    /**
     * 专题类型
     */
    private String type;
    private String areaServiceCode;

    public static void startAction(Activity activity, String type, String areaServiceCode) {
        Intent intent = new Intent(activity, TopicServiceListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("areaServiceCode", areaServiceCode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_fragment_container);
        setCenterTitle("主题服务");
        type = getIntent().getStringExtra("type");
        areaServiceCode = getIntent().getStringExtra("areaServiceCode");
    }
}
