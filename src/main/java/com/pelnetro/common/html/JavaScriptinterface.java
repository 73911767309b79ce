package com.pelnetro.common.html;

import android.webkit.JavascriptInterface;

/**
 * H5页注册给网页的原生对象基类
 */
public class JavaScriptinterface {
    private H5ActivityCommon mActivity;

    public JavaScriptinterface(H5ActivityCommon activity) {
        mActivity = activity;
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void close() {
        mActivity.finish();
    }
}
