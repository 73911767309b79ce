package com.pelnetro.common.html;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

/**
 * 在线服务页的接口对象（LWonline）
 */
public class EceztServiceJavaScriptinterface {

    protected Activity mActivity;
    protected WebView mWebView;

    public EceztServiceJavaScriptinterface(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }
}
