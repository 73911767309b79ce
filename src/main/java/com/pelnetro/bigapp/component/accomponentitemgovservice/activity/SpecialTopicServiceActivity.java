package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * 主题服务：按主题类型（整数）列出专题
 */
public class SpecialTopicServiceActivity extends TopicServiceListActivity {

    public static void startAction(Activity activity, int type, String areaServiceCode) {
        Intent intent = new Intent(activity, SpecialTopicServiceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("areaServiceCode", areaServiceCode);
        activity.startActivity(intent);
    }

    /**
     * 主题类型
     */
    @Override
    protected String readType() {
        return String.valueOf(getIntent().getIntExtra("type", 0));
    }
}
