package com.pelnetro.common.html;

import android.app.Activity;

/**
 * 闽政通H5接口（fjbsHtmlMobileSdk）的默认对象，MZT组件提供实现时由其替换
 */
public class MZTJavaScriptinterface {

    protected Activity mActivity;

    public MZTJavaScriptinterface(Activity activity) {
        mActivity = activity;
    }
}
