// Stand-in for zxing-library's CaptureActivity (com.uuzuche.lib_zxing.activity): the scan page, hosting a CaptureFragment without a camera.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * 扫码页
 */
public class CaptureActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), new CaptureFragment()).commit();
    }
}
