package com.pelnetro.common.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * 固定竖屏显示的页面
 */
public class PortraitActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }
}
