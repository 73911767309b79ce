package com.pelnetro.common.html.fragmentWebview;

import android.os.Bundle;

import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 承载H5Fragment的页面，intent中的参数（linkUrl等）作为Fragment的arguments
 */
public class H5FragmentActivity extends CommonActivity {

    private H5Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnableToolbar(false);
        setContentView(R.layout.activity_h5_fragment);
        mFragment = new H5Fragment();
        mFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.h5_fragment_container, mFragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (!mFragment.onBackPress()) {
            super.onBackPressed();
        }
    }
}
