package com.pelnetro.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pelnetro.common.R;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * 崩溃拦截页：提示出错，可重新启动应用
 */
public class CustomErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_error_activity);
        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        findViewById(R.id.custom_error_restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config == null) {
                    finish();
                    return;
                }
                CustomActivityOnCrash.restartApplication(CustomErrorActivity.this, config);
            }
        });
    }
}
