package com.pelnetro.common.html.v2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.SystemUtils;

/**
 * H5页基类：标题栏加系统浏览器，打开intent中linkUrl指定的页面
 */
public abstract class H5ActivityCommon extends CommonActivity {
    public static final int TITLE_BAR_HIDE = 1;
    /**
     * 登录返回的requestCode
     */
    public static final int REQUEST_CODE_LOGIN = 100;
    /**
     * H5选择图片的requestCode
     */
    public static final int REQUEST_CODE_PHOTO = 101;

    protected WebView webView;
    protected String mLinkUrl;
    protected String[] mShareData;
    //为true时后退键交给H5的mui.nativeBack处理一次
    protected boolean useJsBack = false;
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TITLE_BAR_HIDE) {
                View toolbar = findViewById(R.id.toolbar);
                if (toolbar != null) {
                    toolbar.setVisibility(View.GONE);
                }
            }
        }
    };
    private ValueCallback<Uri[]> mFilePathCallback;
    //需登录后才能打开的地址
    private String mUrlAfterLogin;
    //当前页面地址，页面开始加载时记录；JS调用原生方法时据此判断页面是否为本应用的页面
    protected volatile String mPageUrl;

    /**
     * 选择图片返回后取得图片Uri
     */
    public abstract Uri handlePhotoResult(Intent data);

    /**
     * 打开图片选择，结果以requestCodePhoto返回
     */
    public abstract void openPictureChoose(int requestCodePhoto);

    /**
     * 打开登录，登录成功后以requestCode回到onActivityResult
     */
    public abstract void openLoginActivity(int requestCode);

    /**
     * 原生分享：链接、标题、描述、图片、分享id、分享类型
     */
    public abstract void shareNative(String... params);

    /**
     * intent中没有linkUrl时使用的地址
     */
    protected abstract String initLinkUrl();

    /**
     * 页面加载完成
     */
    public abstract void onPageFinish();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_web_v2);
        if (getIntent().getBooleanExtra(LinkUtils.KEY_FORBID_SCREENSHOT, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        webView = findViewById(R.id.html_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mPageUrl = url;
                setUserAgent(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                injectCustomScript();
                onPageFinish();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setCenterTitle(title);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mFilePathCallback = filePathCallback;
                openPictureChoose(REQUEST_CODE_PHOTO);
                return true;
            }
        });
        mLinkUrl = getIntent().getStringExtra(LinkUtils.KEY_LINK_URL);
        if (TextUtils.isEmpty(mLinkUrl)) {
            mLinkUrl = initLinkUrl();
        }
        if (mLinkUrl == null) {
            mLinkUrl = "";
        }
        addJavascriptInterface(webView);
        setUserAgent(mLinkUrl);
        if (!openUrl(mLinkUrl)) {
            loadUrl(mLinkUrl);
        }
    }

    /**
     * 注册H5可调用的原生对象
     */
    protected void addJavascriptInterface(WebView webView) {
    }

    /**
     * 在主线程加载地址或执行javascript:语句
     */
    public void loadUrl(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null && !TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            }
        });
    }

    /**
     * 页面内跳转前调用，返回true表示已由原生处理：非http地址交给系统打开，
     * 带nl=true且未登录的地址先登录再打开；在网页中打开的地址先按其设置UA
     */
    public boolean openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (uri.getBooleanQueryParameter("nl", false) && !AppSessionUtils.getInstance().isLogin(this)) {
                mUrlAfterLogin = url;
                openLoginActivity(REQUEST_CODE_LOGIN);
                return true;
            }
            setUserAgent(url);
            return false;
        }
        if (url.startsWith("file://") || url.startsWith("javascript:")) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            if (getIntent().getBooleanExtra("KEY_OPEN_ZFB_IS_CLOSE_PAGE", false)) {
                finish();
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * UA中带上平台标识，打开的地址为本应用的页面时再带上设备号和登录token，供H5识别用户
     */
    protected void setUserAgent(String url) {
        WebSettings settings = webView.getSettings();
        boolean appUrl = CommonConfig.isAppUrl(url);
        String token = appUrl && AppSessionUtils.getInstance().isLogin(this) ? AppSessionUtils.getInstance().getToken(this) : "";
        settings.setUserAgentString(WebSettings.getDefaultUserAgent(this) + " innoApp/" + "deviceType=Android" + "&T="
                + CommonConfig.H5_T_CONFIG_VALUE + "&deviceId=" + (appUrl ? SystemUtils.getImei(this) : "") + "&token=" + token);
    }

    /**
     * 处理后退：网页可后退时后退并返回true，否则返回false由页面关闭
     */
    public boolean onBackPress() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!onBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void goBack() {
        if (!onBackPress()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PHOTO && mFilePathCallback != null) {
            Uri uri = resultCode == RESULT_OK && data != null ? handlePhotoResult(data) : null;
            mFilePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mFilePathCallback = null;
        } else if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            setUserAgent(mUrlAfterLogin != null ? mUrlAfterLogin : webView.getUrl());
            if (mUrlAfterLogin != null) {
                loadUrl(mUrlAfterLogin);
                mUrlAfterLogin = null;
            } else if (webView != null) {
                webView.reload();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void injectCustomScript() {
        String style = getIntent().getStringExtra(LinkUtils.KEY_CUSTOM_STYLE_SCRIPT);
        if (!TextUtils.isEmpty(style)) {
            webView.evaluateJavascript("(function(){var s=document.createElement('style');s.innerHTML=" + jsString(style)
                    + ";document.head.appendChild(s);})()", null);
        }
        String js = getIntent().getStringExtra(LinkUtils.KEY_CUSTOM_JS_SCRIPT);
        if (!TextUtils.isEmpty(js)) {
            webView.evaluateJavascript(js, null);
        }
    }

    private static String jsString(String text) {
        return "'" + text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "") + "'";
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
