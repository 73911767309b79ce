package com.pelnetro.common.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

/**
 * 协议、规则等单篇文章：按地址请求显示，或显示应用内置的网页文件；可不带分享
 */
public class ArticleDetailActivity extends DiscoveryDetailActivity {

    private static final String KEY_HIDE_SHARE = "KEY_HIDE_SHARE";
    private static final String KEY_LOCAL_FILE = "KEY_LOCAL_FILE";
    private static final String KEY_TITLE = "KEY_TITLE";

    /**
     * @param url 文章地址，可含 %1$s（以 id 填入）
     */
    public static void startAction(Context context, String id, String url) {
        startAction(context, id, false, url);
    }

    public static void startAction(Context context, String id, boolean hideShare, String url) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_HIDE_SHARE, hideShare);
        context.startActivity(intent);
    }

    /**
     * @param isLocal  为 true 时 fileName 是 assets 中的网页文件
     */
    public static void startAction(Context context, boolean isLocal, boolean hideShare, String fileName, String title) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        if (isLocal) {
            intent.putExtra(KEY_LOCAL_FILE, fileName);
        } else {
            intent.putExtra(KEY_URL, fileName);
        }
        intent.putExtra(KEY_HIDE_SHARE, hideShare);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        if (getIntent().getBooleanExtra(KEY_HIDE_SHARE, false)) {
            findViewById(com.pelnetro.common.R.id.right_fit).setVisibility(View.GONE);
        }
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (title != null) {
            setCenterTitle(title);
        }
        String localFile = getIntent().getStringExtra(KEY_LOCAL_FILE);
        if (localFile == null) {
            super.initData();
            return;
        }
        WebView webView = findViewById(com.pelnetro.common.R.id.web_content);
        webView.loadUrl("file:///android_asset/" + localFile);
        if (imageArticleLoading != null) {
            imageArticleLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDetail() {
        super.showDetail();
        if (getIntent().getStringExtra(KEY_TITLE) == null) {
            setCenterTitle(articleDTO.getTitle());
        }
    }
}
