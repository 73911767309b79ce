package com.pelnetro.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnetro.common.R;

/**
 * 表单中链接字段打开的网页
 */
public class BaseFormUrlActivity extends CommonActivity {

    public static void startAction(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, BaseFormUrlActivity.class);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_TITLE", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_form_url);
        setCenterTitle(getIntent().getStringExtra("KEY_TITLE"));
        WebView webView = findViewById(R.id.base_form_url_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("KEY_URL"));
    }
}
