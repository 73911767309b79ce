package com.pelnetro.common.html;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

/**
 * 供H5调用的WebView操作接口（webViewFuaction）
 */
public class WebView4JSFuaction {

    protected Activity mActivity;
    protected WebView mWebView;

    public WebView4JSFuaction(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }
}
