package com.pelnetro.bigapp.component.accomponentitemsetting.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.utils.ApkUtils;

/**
 * 关于我们：应用名称与版本
 */
public class AboutUsActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setCenterTitle(R.string.about_us);
        ((TextView) findViewById(R.id.text_version)).setText(getString(R.string.version_name,
                ApkUtils.getVerName(this, getPackageName())));
    }
}
