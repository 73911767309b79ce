// Stand-in for the ZBar scanner module's CaptureActivity (com.zbar.lib, not served): the scan screen on the app's CommonActivity; there is no camera, so decoded text arrives only through handleDecode.
package com.zbar.lib;

import android.os.Bundle;

import com.pelnetro.common.activity.CommonActivity;

/**
 * 扫码界面基类：子类给出布局，扫到的内容交给 handleDecode
 */
public abstract class CaptureActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    public abstract void handleDecode(String content);
}
