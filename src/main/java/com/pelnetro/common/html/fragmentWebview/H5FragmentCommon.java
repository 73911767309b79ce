package com.pelnetro.common.html.fragmentWebview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.common.R;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.CommonModuleDTO;
import com.pelnetro.common.dto.OptionsDTO;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.SystemUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * H5 Fragment基类：标题栏加浏览器（X5内核）。地址依次取自mLinkUrl、arguments中的linkUrl、
 * initLinkUrl，都没有时调用loadUrl()由子类获取
 */
public abstract class H5FragmentCommon extends BaseFragment<CommonModuleDTO<OptionsDTO>> {
    public static final int TITLE_BAR_HIDE = 1;
    /**
     * 登录返回的requestCode
     */
    public static final int REQUEST_CODE_LOGIN = 100;
    /**
     * H5选择图片的requestCode
     */
    public static final int REQUEST_CODE_PHOTO = 101;

    /**
     * 页面根视图（rootView与view为同一视图）
     */
    protected View rootView;
    protected View view;
    protected LinearLayout mToolBarlLL;
    protected WebView webView;
    protected String mLinkUrl;
    protected String[] mShareData;
    //为true时后退键交给H5的mui.nativeBack处理一次
    protected boolean useJsBack = false;
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TITLE_BAR_HIDE && mToolBarlLL != null) {
                mToolBarlLL.setVisibility(View.GONE);
            }
        }
    };
    private TextView mTitleTv;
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
     * arguments中没有linkUrl时使用的地址
     */
    protected abstract String initLinkUrl();

    /**
     * 页面加载完成
     */
    public abstract void onPageFinish();

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_h5_web, container, false);
        view = rootView;
        initView();
        return rootView;
    }

    public void initView() {
        mToolBarlLL = rootView.findViewById(R.id.ll_bar);
        mTitleTv = rootView.findViewById(R.id.title_tv);
        rootView.findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onBackPress()) {
                    requireActivity().finish();
                }
            }
        });
        rootView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().finish();
            }
        });
        webView = rootView.findViewById(R.id.html_webview);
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
                onPageFinish();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTitleTv.setText(title);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mFilePathCallback = filePathCallback;
                openPictureChoose(REQUEST_CODE_PHOTO);
                return true;
            }
        });
        Bundle arguments = getArguments();
        if (TextUtils.isEmpty(mLinkUrl) && arguments != null) {
            mLinkUrl = arguments.getString(LinkUtils.KEY_LINK_URL);
        }
        if (TextUtils.isEmpty(mLinkUrl)) {
            mLinkUrl = initLinkUrl();
        }
        addJavascriptInterface(webView);
        setUserAgent(mLinkUrl);
        if (TextUtils.isEmpty(mLinkUrl)) {
            loadUrl();
        } else if (!openUrl(mLinkUrl)) {
            loadUrl(mLinkUrl);
        }
    }

    /**
     * 没有页面地址时调用，由子类获取地址后加载
     */
    protected void loadUrl() {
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
        rootView.post(new Runnable() {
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
            if (uri.getBooleanQueryParameter("nl", false) && !AppSessionUtils.getInstance().isLogin(requireContext())) {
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
            if (requireActivity().getIntent().getBooleanExtra("KEY_OPEN_ZFB_IS_CLOSE_PAGE", false)) {
                requireActivity().finish();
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
        String token = appUrl && AppSessionUtils.getInstance().isLogin(webView.getContext()) ? AppSessionUtils.getInstance().getToken(webView.getContext()) : "";
        settings.setUserAgentString(WebSettings.getDefaultUserAgent(webView.getContext()) + " innoApp/" + "deviceType=Android" + "&T="
                + CommonConfig.H5_T_CONFIG_VALUE + "&deviceId=" + (appUrl ? SystemUtils.getImei(webView.getContext()) : "") + "&token=" + token);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PHOTO && mFilePathCallback != null) {
            Uri uri = resultCode == Activity.RESULT_OK && data != null ? handlePhotoResult(data) : null;
            mFilePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mFilePathCallback = null;
        } else if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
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

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
