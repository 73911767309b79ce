package com.pelnetro.common.html;

import android.app.Activity;

/**
 * 发票抵扣站点（AppMallJavaScript）的接口对象
 */
public class FpdkJavaScriptinterface {

    protected Activity mActivity;

    public FpdkJavaScriptinterface(Activity activity) {
        mActivity = activity;
    }
}
