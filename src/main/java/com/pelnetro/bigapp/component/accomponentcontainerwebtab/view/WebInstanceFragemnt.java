/*
 * Hosts a WebView that loads one configured page and exposes native features to its JavaScript
 * through a bridge object named "android". The page address comes from the "KEY_DATA" argument,
 * then from the config options, or from a server lookup in refresh(). Every load, reload or
 * JavaScript call goes through loadUrl(String), which posts work to the view's queue.
 * onPageStarted records the current address in mPageUrl, which decides whether the bridge hands
 * out the login token and whether it opens app routes. Logging in feeds back through
 * onActivityResult with request code 100, which refreshes the user agent and then reloads the
 * page, calls a stored JavaScript callback, or opens a pending Uri.
 */
package com.pelnetro.bigapp.component.accomponentcontainerwebtab.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.R;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.WebApi;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.activity.SelectPhotoActivity;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.dto.WebLoadDTO;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.dto.WebModuleDTO;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.bigimage.ImagePreviewActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.LocationDTO;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.html.CitizenBaseParams;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.BaseParamsInits;
import com.pelnetro.common.map.location.LocationHelper;
import com.pelnetro.common.share.ShareDialogNew;
import com.pelnetro.common.utils.ApkUtils;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.NavigationUtils;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifImageView;

/**
 * Typed by WebModuleDTO: getConfigDto() supplies the fallback page URL and the instance id that
 * the server lookup uses.
 */
public class WebInstanceFragemnt extends BaseFragment<WebModuleDTO> {

    private WebView webView;
    private View loadingView;
    private GifImageView loadingGifView;
    private TextView loadingTipTv;

    private View view;
    /**
     * Array reused by getShareData; each successful parse replaces its contents.
     */
    protected String[] mShareData;
    private ShareDialogNew mShareDialog;

    protected TextView mTitleTV;
    /**
     * Address this fragment treats as its own page. It is set from the arguments, the config, the
     * server lookup or setUrl, and reLoadUrl loads it again.
     */
    private String mLinkUrl;
    /**
     * Name of a page JavaScript function. onActivityResult calls it with no arguments after a
     * login succeeds, then clears it.
     */
    protected String jsLoginCallback;
    /**
     * Uri that needs login and is waiting for it. openActivity sets it, and onActivityResult opens
     * it once login succeeds.
     */
    protected Uri lastUri;
    private Activity activity;
    //当前页面地址，页面开始加载时记录；JS调用原生方法时据此判断页面是否为本应用的页面
    private volatile String mPageUrl;
    //UA已带平台标识时，随打开的页面更新
    private boolean userAgentSet;

    /**
     * Pending single-Uri file callback. When set, it receives the first selected Uri, or null if
     * that Uri is Uri.EMPTY.
     */
    ValueCallback<Uri> mFilePathCallback4;
    /**
     * Pending multi-Uri callback stored by onShowFileChooser. Both callbacks are cleared after a
     * result with code 0 or after a permission cancel, so each one is answered once.
     */
    ValueCallback<Uri[]> mFilePathCallback5;
    /**
     * Message code that asks the handler to start the login flow.
     */
    public static int OPEN_LOGIN=8;
    /**
     * A Handler built without an explicit Looper binds to the Looper of the thread that creates
     * the fragment. Bridge methods run on a WebView background thread and post here, so the login
     * launch runs on that Looper. Returning false lets Handler.handleMessage also see the message.
     */
    private Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==OPEN_LOGIN){
                openLoginActivity(100);
            }
            return false;
        }
    });

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity. The cast fails otherwise, and the stored reference is what
        // the router calls use.
        this.activity= (Activity) context;
    }

    /**
     * Runs the login component through the router. A true result is turned into a fake
     * onActivityResult(REQUEST_LOGIN, RESULT_OK), so router logins and real activity results share
     * one path.
     */
    public void openLoginActivity(final int REQUEST_LOGIN) {
        ACUri acUri = new ACUri("ACComponentLogin://method/login");
        ACRouter.getACRouter().getmClient()
                .invoke(activity, acUri,
                        new RouterCallback<Boolean>() {
                            @Override
                            public void callback(Result<Boolean> result) {
                                if(result.getData()) {
                                    onActivityResult(REQUEST_LOGIN,Activity.RESULT_OK,new Intent());
                                }
                            }
                        });
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The custom view must exist before initViews, because it looks up every child view from
        // it and loadUrl posts to it.
        view = inflater.inflate(R.layout.web_fragment, container, false);
        LinearLayout ll_bar=view.findViewById(R.id.ll_bar);
        initViews();
        // Reloads the page whenever login status changes. The listener is held in a field so
        // onDestroy can unsubscribe the same instance.
        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin","loginStatusChanged",loginCallback);
        return view;
    }

    /**
     * Settings must be applied before loadWeb, which installs the clients and queues the first
     * load. The user agent is set afterwards, but it still takes effect before that posted load
     * runs.
     */
    private void initViews() {
        mTitleTV = view.findViewById(com.pelnetro.common.R.id.title_tv);
        webView = view.findViewById(R.id.html_webview);
        loadingView = view.findViewById(R.id.web_fragment_loading_view);
        loadingGifView = view.findViewById(R.id.web_fragment_loading_gifview);
        loadingTipTv = view.findViewById(R.id.web_fragment_loading_tip_tv);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);  //支持缩放
        webSettings.setBuiltInZoomControls(true); //设置WebView是否使用其内置的变焦机制，该机制结合屏幕缩放控件使用，默认是false，不使用内置变焦机制。
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        // A wide viewport together with overview mode makes the page zoom out to fit the screen
        // width on first display.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Keeps the WebView from storing passwords or form entries the user types into pages.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts call window.open without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);

        // 设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(mContext.getDir("database",
                Context.MODE_PRIVATE).getPath());
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        // Third-party cookie acceptance is per WebView and needs Lollipop. Older versions only
        // have the global accept-cookie switch.
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
        webView.setHorizontalScrollBarEnabled(false);// 去掉横向滚动条
        webView.setVerticalScrollBarEnabled(false); // 去掉纵向滚动条

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
            // instead of blocking all of them.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webView.requestFocus();//触摸焦点起作用,
        //加载url
        loadWeb();
        // 设置UA
        if (!TextUtils.isEmpty(mLinkUrl) && !mLinkUrl.contains("noAuth=1")) {
            setUserAgent(mLinkUrl);
        }
    }

    /**
     * Reloads whatever page is showing so it picks up the new login state. The null check covers a
     * callback that arrives before the views exist.
     */
    private RouterCallback loginCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            if (webView != null)
                webView.reload();
        }
    };

    /**
     * Installs the page, chrome, download and bridge handlers, then picks the start address. The
     * "KEY_DATA" argument comes first, then the config options URL. A failure while reading the
     * config is swallowed and leaves mLinkUrl as it was.
     */
    public void loadWeb(){
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the address itself. The user agent is only
                // refreshed for the new address once setUserAgent has run at least once.
                if (userAgentSet) {
                    setUserAgent(url);
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // mPageUrl is volatile because the bridge methods read it on a different thread
                // from this callback.
                mPageUrl = url;
                if (userAgentSet) {
                    setUserAgent(url);
                }

                //地图界面出现loading加载图
                if (!TextUtils.isEmpty(url) && url.contains("onemap")) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingGifView.setImageResource(R.drawable.icon_web_instance_fragment_loading);
                    loadingTipTv.setText("地图数据加载中...");
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The extra parameters are a comma-separated command plus its arguments.
                // "locFishingBoat,123" runs mui.handleSelectedBoat('123'), and
                // "resourceQuery,26.1,119.3" runs mui.handleSelectedPointer('26.1','119.3'). The
                // checks are independent and run after every finished page.
                String extraParams = WebInstanceFragemnt.this.getExtraParams();
                //船舶定位事件响应
                if (!TextUtils.isEmpty(extraParams) && extraParams.contains("locFishingBoat")) {
                    // The string must carry the boat number after the first comma.
                    String boatNum = extraParams.split(",")[1];
                    String jsString = "javascript:mui.handleSelectedBoat('" + boatNum + "');";
                    loadUrl(jsString);
                }

                //资源查询事件响应
                if (!TextUtils.isEmpty(extraParams) && extraParams.contains("resourceQuery")) {
                    // Latitude comes before longitude, at indexes 1 and 2.
                    String[] mResult = extraParams.split(",");
                    String mLat = mResult[1];
                    String mLng = mResult[2];
                    String jsString = "javascript:mui.handleSelectedPointer('" + mLat + "','" + mLng + "');";
                    loadUrl(jsString);
                }

                //台风信息查询事件响应
                if (!TextUtils.isEmpty(extraParams) && extraParams.contains("showTyphoon")) {
                    String jsString = "javascript:mui.openTyphoon();";
                    loadUrl(jsString);
                }

                if (!TextUtils.isEmpty(url) && url.contains("onemap")) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Empties the body of the failed document, then moves to the app's 404 page, which
                // comes from the H5 base address.
                view.loadUrl("javascript:document.body.innerHTML=\"" + " " + "\"");
                String errorUrl = CommonConfig.getH5Url("/error/404.html");
                view.loadUrl(errorUrl);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                //证书校验失败时取消加载
                handler.cancel();
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            //H5选择文件后执行
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mFilePathCallback5 = filePathCallback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes[0].contains("jpg") || acceptTypes[0].contains("png") || acceptTypes[0].contains("jpeg") || acceptTypes[0].contains("gif") || acceptTypes[0].contains("image/*")) {
                    openPictureChoose(2);
                } else if (acceptTypes[0].contains("video/*")) {
                    openPictureChoose(1);
                } else {
                    mFilePathCallback5 = null;
                    filePathCallback.onReceiveValue(null);
                }
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location to the requesting origin without remembering the choice, because
                // the third argument is false.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is updated only when it contains at least one CJK unified ideograph
                // (U+4E00 to U+9FA5). Titles that are addresses or Latin-only text leave the
                // current heading alone.
                if (null != title && Pattern.compile("[\u4e00-\u9fa5]").matcher(title).find()) {
                    mTitleTV.setText(title);
                }
            }

        });
        addJavascriptInterface(webView);
        // Downloads are not handled here. The address is handed to whatever app opens it through
        // ACTION_VIEW.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLinkUrl = bundle.getString("KEY_DATA");
        }
        if (TextUtils.isEmpty(mLinkUrl)) {
            try {
                mLinkUrl = getConfigDto().getOptions().getUrl();
            } catch (Exception e) {

            }
        }
        loadUrl(mLinkUrl);
    }


    /**
     * Asks for storage permission, then opens SelectPhotoActivity in the given mode. A result with
     * code 0 carries a list of Uris. The single callback gets the first Uri, and the multi
     * callback gets all of them. A null list returns early and leaves both callbacks pending.
     */
    public void openPictureChoose(final int type) {
        PermissionUtils.requestPermission(getActivity(), PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {
            @Override public void onSuccess(int requestCode, String[] permissions) {
                SelectPhotoActivity.startAction(getActivity(), new RouterCallback<Uri>() {
                    @Override
                    public void callback(final Result result) {
                        if (0 == result.getCode()) {
                            List data = (List<Uri>) result.getData();
                            if (null == data) {
                                return;
                            }
                            if (null != mFilePathCallback4) {
                                Uri uri = (Uri) data.get(0);
                                // Compares by identity against the Uri.EMPTY constant, which the
                                // picker uses to mean no selection.
                                if (uri == Uri.EMPTY) {
                                    mFilePathCallback4.onReceiveValue(null);
                                } else {
                                    mFilePathCallback4.onReceiveValue(uri);
                                }
                            }
                            if (null != mFilePathCallback5) {
                                Uri[] uris = new Uri[data.size()];
                                for (int i = 0; i < data.size(); i++) {
                                    uris[i] = (Uri) data.get(i);
                                }
                                mFilePathCallback5.onReceiveValue(uris);
                            }
                            mFilePathCallback4 = null;
                            mFilePathCallback5 = null;
                        }
                    }
                }, type);
            }

            // A WebView file callback must always get an answer, so denied permission delivers
            // null to whichever callbacks are pending.
            @Override public void onCancel(int requestCode, String[] permissions) {
                if (null != mFilePathCallback4) {
                    mFilePathCallback4.onReceiveValue(null);
                }
                if (null != mFilePathCallback5) {
                    mFilePathCallback5.onReceiveValue(null);
                }
                mFilePathCallback4 = null;
                mFilePathCallback5 = null;
            }
        });
    }

    /**
     * Does nothing until the view exists and an address is known.
     */
    private void reLoadUrl() {
        if (view != null) {
            if (TextUtils.isEmpty(mLinkUrl))
                return;
            loadUrl(mLinkUrl);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Asks the server for the addresses of this config instance. The first entry's URL becomes
     * mLinkUrl and is loaded. An empty list, a failure or a system failure shows the error view
     * instead.
     */
    protected void loadUrl() {
        WebApi.requestLoadUrl(
                mContext,
                getConfigDto().getInstanceId(), new AppHttpResultHandler<List<WebLoadDTO>>() {
                    @Override
                    public void onSuccess(List<WebLoadDTO> result, JsonObject response) {
                        super.onSuccess(result, response);
                        if (result != null && result.size() > 0) {
                            mLinkUrl = result.get(0).getUrl();
                            loadUrl(mLinkUrl);
                        } else {
                            showErrorView();
                        }
                    }

                    @Override
                    public boolean onFail(JsonObject response) {
                        showErrorView();
                        return super.onFail(response);
                    }

                    @Override
                    public boolean onSysFail(JsonObject response) {
                        showErrorView();
                        return super.onSysFail(response);
                    }
                });
    }

    @Override
    public void refresh() {
        super.refresh();
        // A refresh always fetches the address again from the server, rather than reloading the
        // current page.
        loadUrl();
    }


    protected void addJavascriptInterface(WebView webView) {
        // The object is reached from page scripts as window.android. Subclasses may override this
        // method to register a different bridge.
        webView.addJavascriptInterface(new JavaScriptinterfaceNew(getActivity()), "android");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Posting makes the work run on the UI thread, which the WebView needs, even when a bridge
     * thread calls this method. Before attachment the runnable waits in the view's queue. An
     * address equal to the current page is reloaded. "javascript:" strings never match it, so they
     * are loaded and run in the page.
     */
    public void loadUrl(final String url) {

        view.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    Uri.parse(mLinkUrl);
                    new HashMap<String, String>();
                    if (TextUtils.equals(webView.getUrl(), url)) {
                        webView.reload();
                    } else {
                        webView.loadUrl(url);
                    }
                }
            }
        });

    }

    /**
     * Replaces the page address and loads it at once.
     */
    public void setUrl(String link) {
        this.mLinkUrl = link;
        loadUrl(mLinkUrl);
    }


    /**
     * The arguments are positional: url, title, desc, imgUrl, shareId, shareType. Missing trailing
     * values stay "". For example, shareNative("x") shares "x" as the link with an empty title.
     * The dialog always offers the same three channels.
     */
    public void shareNative(final String... params) {
        if (params != null) {
            String url = "";
            String title = "";
            String desc = "";
            String imgUrl = "";
            String shareId = "";
            String shareType = "";
            int len = params.length;
            if (len > 0) {
                url = params[0];
            }
            if (len > 1) {
                title = params[1];
            }
            if (len > 2) {
                desc = params[2];
            }
            if (len > 3) {
                imgUrl = params[3];
            }
            if (len > 4) {
                shareId = params[4];
            }
            if (len > 5) {
                shareType = params[5];
            }
            List<String> shareTypes = new ArrayList<>();
            shareTypes.add("wechatCircle");
            shareTypes.add("wechat");
            shareTypes.add("copyUrl");
            mShareDialog = new ShareDialogNew(getActivity(), title, desc, imgUrl, url, shareTypes, 4);
            mShareDialog.setOnSuccessListener(new ShareDialogNew.OnSuccessListener() {
                @Override
                public void success(String displayId) {
                    // displayId is placed without quotes, so the page gets it as a bare JavaScript
                    // expression.
                    webView.loadUrl("javascript:shareOkBox(" + displayId + ")");
                }
            });
            mShareDialog.setShareType(shareType);
            mShareDialog.setShareId(shareId);
            mShareDialog.show();
        }
    }


    private class JavaScriptinterfaceNew extends JavaScriptinterface {

        private Activity mActivity;


        public JavaScriptinterfaceNew(Activity context) {
            super(context);
            mActivity = context;
        }


        @JavascriptInterface
        public void handleAdLinks(String url) {
            LinkUtils.handleAdLinks(mActivity, url);
        }

        @JavascriptInterface
        public void share(String json) {
            // If the JSON cannot be parsed, getShareData returns null, and the raw string is then
            // shared as the link.
            String[] data = getShareData(json);
            if (data == null || data.length == 0) {
                shareNative(json);
            } else {
                shareNative(data);
            }
        }

        @JavascriptInterface
        public void photoBroswer(String json) {
            // Expects {"index":n,"pictures":[...]}. For example, {"index":1,"pictures":["a","b"]}
            // opens the preview on "b". Input that cannot be parsed returns without doing
            // anything.
            JsonObject jsonObject = GsonUtil.getJsonObject(json);
            if (jsonObject == null) {
                return;
            }
            List<String> images = new ArrayList<>();
            int current = jsonObject.get("index").getAsInt();
            JsonArray array = jsonObject.get("pictures").getAsJsonArray();
            for (JsonElement jsonElement : array) {
                images.add(jsonElement.getAsString());
            }
            ImagePreviewActivity.startAction(mActivity, current, images);
        }


        @JavascriptInterface
        public boolean copyToClipboard(String text) {
            ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
            // Empty or null text returns false and leaves the clipboard untouched.
            if (!TextUtils.isEmpty(text)) {
                cmb.setText(text);
                return true;
            }
            return false;
        }

        @JavascriptInterface
        public String getBaseParams() {
            // BaseParamsInits fills in the common request fields. The site area code, app id and
            // site id are copied over, and the auth type and stored organisation code are added.
            // The result is returned to the page as a JSON string.
            BaseParams params = new BaseParams();
            BaseParamsInits.getInstance(mActivity).initParms(params);

            CitizenBaseParams citizenBaseParams = new CitizenBaseParams();
            citizenBaseParams.setSiteAreaCode(params.getSiteAreaCode());
            citizenBaseParams.setAppId(params.getAppId());
            citizenBaseParams.setSiteId(params.getSiteId());
            citizenBaseParams.setAuthType(CommonConfig.H5_T_CONFIG_VALUE);

            String orgCode = (String) SharedPreferencesUtil.get(mActivity, "KEY_ORG_CODE", "");
            citizenBaseParams.setOrgCode(orgCode);
            return GsonUtil.getJsonStr(citizenBaseParams);
        }

        /**
         * 打开第三方地图导航
         */
        @JavascriptInterface
        public void navigation(String params) {
            // A missing key or input that cannot be parsed throws, and the exception is swallowed,
            // so no navigation opens. The helper takes latitude before longitude for each point.
            try {
                JsonObject jsonObject = GsonUtil.getJsonObject(params);
                String startLng = jsonObject.get("startLng").getAsString();
                String startLat = jsonObject.get("startLat").getAsString();
                String endLng = jsonObject.get("endLng").getAsString();
                String endLat = jsonObject.get("endLat").getAsString();
                NavigationUtils.openThirdNavi(mActivity, startLat, startLng, endLat, endLng);
            } catch (Exception e) {

            }

        }

        @JavascriptInterface
        public void openDial(String phone) {
            // ACTION_DIAL opens the dialer with the number filled in. It does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @JavascriptInterface
        public void openMsg(String phone) {
            // Opens a message composer addressed to the number, with an empty body.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            intent.putExtra("sms_body", "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @JavascriptInterface
        public void openActivityByRoute(String routUrl) {
            //只响应本应用的页面
            if (!CommonConfig.isAppUrl(mPageUrl)) {
                return;
            }
            if (routUrl.contains("?")
                    && (routUrl.contains("ACComponentItemFishingBoatInfoQuery://method/startShipTypeAction")
                    || routUrl.contains("ACComponentItemFishingBoatInfoQuery://method/startDeviceTypeAction")
                    || routUrl.contains("ACComponentItemFishingBoatInfoQuery://method/startDeviceTypeAction")
                    || routUrl.contains("ACComponentItemFishingBoatInfoQuery://method/startGroupAction")
                    || routUrl.contains("ACComponentItemDataKanbanFuHaiTong://method/startCirculationListAction")
                    || routUrl.contains("ACComponentItemDataKanbanFuHaiTong://method/startDisassembleListAction")
                    || routUrl.contains("ACComponentItemDataKanbanFuHaiTong://method/startMissingListAction"))) {
                // The query is rewritten for the listed routes only. For example,
                // "...startGroupAction?a=1&b=2" becomes "...startGroupAction?params=a,1#b,2":
                // method keeps the "?", each "=" becomes "," and each "&" becomes "#".
                String params = routUrl.substring(routUrl.lastIndexOf("?") + 1);
                String method = routUrl.substring(0, routUrl.lastIndexOf("?") + 1);
                params = "params=" + params.replaceAll("=", ",").replaceAll("&", "#");
                routUrl = method + params;
            }
            ACUri acUri = new ACUri(routUrl);
            ACRouter.getACRouter().getmClient()
                    .invoke(mActivity, acUri,
                            new RouterCallback<Boolean>() {
                                @Override
                                public void callback(Result<Boolean> result) {
                                    result.getData();
                                }
                            });
        }

        @Override
        @JavascriptInterface
        public String getToken() {
            // Pages other than app pages get an empty string instead of the login token.
            return CommonConfig.isAppUrl(mPageUrl) ? getLoginToken() : "";
        }

        /**
         * 打开预约详情
         *
         * @param thirdAppId
         * @param appDepartmentId
         * @param id
         */
        @JavascriptInterface
        public void appointmentService(String thirdAppId, String appDepartmentId, String id) {
            // The values are joined into the route query as given. The route opens the reservation
            // detail screen.
            String routUrl = "ACComponentItemReservation://method/startReservationDetailAction?thirdAppId=" + thirdAppId + "&appDepartmentId=" + appDepartmentId + "&id=" + id;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(routUrl), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    result.getData();
                }
            });
        }

        /**
         * 在线办理
         *
         * @param serviceId
         * @param mode
         */
        @JavascriptInterface
        public void onlineProcessing(String serviceId, String mode) {
            // Opens the online handling screen for the given service and mode through the router.
            String routUrl = "ACComponentItemGovService://method/onlineProcessing?mode=" + mode + "&serviceId=" + serviceId;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(routUrl), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    result.getData();
                }
            });
        }

        @JavascriptInterface
        public void openPDF(String title, String url) {
            // The document address and screen title are passed as query values to the PDF screen.
            String routUrl = "ACComponentItemMaterial://activity/startPDFActivity?KEY_DATA=" + url + "&key_activity_title=" + title;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(routUrl), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    result.getData();
                }
            });
        }

        // 经纬高
        @JavascriptInterface
        public void getLocationCoordinate(final String callback) {
            // Takes a single location fix. On success the page function named by callback is
            // called with a JSON string in single quotes, for example onLoc('{"latitude":...}').
            // Errors are ignored, so the callback is never called. Horizontal and vertical
            // accuracy both use the same accuracy value.
            LocationHelper locationHelper = new LocationHelper(mActivity, new LocationHelper.OnLocationListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(LocationDTO locationDTO) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("latitude", locationDTO.getLatitude());
                    jsonObject.addProperty("longitude", locationDTO.getLongitude());

                    jsonObject.addProperty("course", locationDTO.getBearing());
                    jsonObject.addProperty("speed", locationDTO.getSpeed());
                    jsonObject.addProperty("altitude", locationDTO.getAltitude());

                    jsonObject.addProperty("horizontalAccuracy", locationDTO.getAccuracy());
                    jsonObject.addProperty("verticalAccuracy", locationDTO.getAccuracy());

                    String mResult = "javascript:" + callback + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                    loadUrl(mResult);
                }

                @Override
                public void onError() {

                }
            });
            locationHelper.requestLocation();
        }

        @JavascriptInterface
        public void getLocationInfo(final String callback) {
            // Same fix and JSON as getLocationCoordinate, plus the address fields from province
            // down to street number, the place name, the country and the full address.
            LocationHelper locationHelper = new LocationHelper(mActivity, new LocationHelper.OnLocationListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(LocationDTO locationDTO) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("latitude", locationDTO.getLatitude());
                    jsonObject.addProperty("longitude", locationDTO.getLongitude());

                    jsonObject.addProperty("course", locationDTO.getBearing());
                    jsonObject.addProperty("speed", locationDTO.getSpeed());
                    jsonObject.addProperty("altitude", locationDTO.getAltitude());

                    jsonObject.addProperty("horizontalAccuracy", locationDTO.getAccuracy());
                    jsonObject.addProperty("verticalAccuracy", locationDTO.getAccuracy());


                    jsonObject.addProperty("administrativeArea", locationDTO.getProvince());
                    jsonObject.addProperty("locality", locationDTO.getCity());
                    jsonObject.addProperty("subLocality", locationDTO.getDistrict());
                    jsonObject.addProperty("thoroughfare", locationDTO.getStreet());
                    jsonObject.addProperty("subThoroughfare", locationDTO.getStreetNum());
                    jsonObject.addProperty("name", locationDTO.getPoiName());
                    jsonObject.addProperty("isoCountryCode", locationDTO.getCountry());
                    jsonObject.addProperty("address", locationDTO.getAddress());

                    String mResult = "javascript:" + callback + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                    loadUrl(mResult);
                }

                @Override
                public void onError() {

                }
            });
            locationHelper.requestLocation();
        }

        @JavascriptInterface
        public void downFile(String fileUrl) {
            // Hands the file address to an external viewer, as the download listener does.
            Uri uri = Uri.parse(fileUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        @JavascriptInterface
        public String getAppName() {
            return "citizencloud";
        }

    }

    /**
     * js交互
     */
    public class JavaScriptinterface {

        /**
         * Activity used for the permission requests and router calls made by this bridge.
         */
        private Activity mActivity;


        public JavaScriptinterface(Activity context) {
            mActivity = context;
        }


        @JavascriptInterface
        public void openWindow(String url) {
            // Loads the address in this same WebView instead of opening a new window.
            loadUrl(url);
        }

        /**
         * Needs both storage and camera permission. A scan that returns true sends the decoded
         * text to the page function named by callback. Denied permission does nothing.
         */
        @JavascriptInterface
        public void openScanningWithBlock(final String callback) {
            String[] str = new String[]{
                    PermissionUtils.WRITE_EXTERNAL_STORAGE,
                    PermissionUtils.READ_CAMERA
            };
            PermissionUtils.OnPermissionResultListener listener = new PermissionUtils.OnPermissionResultListener() {
                @Override
                public void onSuccess(int requestCode, String[] permissions) {
                    ACRouter.getACRouter().getmClient()
                            .invoke(mActivity,
                                    new ACUri("ACComponentItemQrcodeScan://method/startQrcodeActivity"),
                                    new RouterCallback<Boolean>() {
                                        @Override
                                        public void callback(Result<Boolean> result) {
                                            Log.i("callback", "" + result);
                                            if(result.getData()) {
                                                String message = result.getMsg();
                                                // 扫码内容放入js字符串前转义
                                                if (message != null) {
                                                    // Backslashes are escaped first so the escapes added
                                                    // after them are not doubled. For example, a scan of
                                                    // it's becomes 'it\'s' inside the JavaScript string.
                                                    message = message.replace("\\", "\\\\").replace("'", "\\'")
                                                            .replace("\n", "\\n").replace("\r", "\\r");
                                                }
                                                String mResult = "javascript:" + callback + "('" + message + "');";
                                                loadUrl(mResult);
                                            }
                                        }
                                    });
                }

                @Override
                public void onCancel(int requestCode, String[] permissions) {

                }
            };
            PermissionUtils.requestMultiPermission(mActivity, str, listener);
        }


        @JavascriptInterface
        public void openLoginWithCallback(final String callback) {
            // The callback name must be stored before the message is sent, because the login
            // result reads it. The handler moves the launch off the bridge thread.
            jsLoginCallback = callback;
            mHandler.sendEmptyMessage(OPEN_LOGIN);
        }


        @JavascriptInterface
        public String getToken() {
            return CommonConfig.isAppUrl(mPageUrl) ? getLoginToken() : "";
        }

        @JavascriptInterface
        public String getVerName() {
            // Version name and code are read for this app's own package.
            return ApkUtils.getVerName(mContext, mContext.getPackageName());
        }

        @JavascriptInterface
        public int getVerCode() {
            return ApkUtils.getVerCode(mContext, mContext.getPackageName());
        }


        @JavascriptInterface
        public void testCallback(String params, String callback) {
            // Echo check: params "abc" calls callback('abc+android').
            String newParams = params + "+android";
            String mResult = "javascript:" + callback + "('" + newParams + "');";
            loadUrl(mResult);
        }

        @JavascriptInterface
        public String getType() {
            return "ANDROID";
        }

        @JavascriptInterface
        public boolean isOpenSelectPhoto() {
            return true;
        }


    }

    /**
     * Returns six strings in the order link, title, desc, imgUrl, shareId, shareType. A missing
     * key gives "", except desc, which gives three spaces. Input that cannot be parsed, or any
     * other exception, returns null.
     */
    private String[] getShareData(String json) {
        List<String> list = new ArrayList<>();
        try {
            JsonObject jsonObject = GsonUtil.getJsonObject(json);
            if (jsonObject == null) {
                return null;
            }

            if (jsonObject.has("link")) {
                list.add(jsonObject.get("link").getAsString());
            } else {
                list.add("");
            }
            if (jsonObject.has("title")) {
                list.add(jsonObject.get("title").getAsString());
            } else {
                list.add("");
            }
            if (jsonObject.has("desc")) {
                list.add(jsonObject.get("desc").getAsString());
            } else {
                list.add("   ");
            }
            if (jsonObject.has("imgUrl")) {
                list.add(jsonObject.get("imgUrl").getAsString());
            } else {
                list.add("");
            }
            if (jsonObject.has("shareId")) {
                list.add(jsonObject.get("shareId").getAsString());
            } else {
                list.add("");
            }
            if (jsonObject.has("shareType")) {
                list.add(jsonObject.get("shareType").getAsString());
            } else {
                list.add("");
            }

        } catch (Exception ex) {
            return null;
        }
        // A new array is made whenever the buffer is null or non-empty. Because the list always
        // holds six entries, toArray fills the array exactly.
        if (mShareData == null || mShareData.length > 0) {
            mShareData = new String[list.size()];
        }
        list.toArray(mShareData);
        return mShareData;
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent before it is torn down. This needs
        // onCreateCustomView to have run, since webView is used without a null check.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }

        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearView();
        webView.removeAllViews();
        // Matches the subscribe in onCreateCustomView, so a status change can no longer reach this
        // fragment once it is gone.
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin","loginStatusChanged",loginCallback);
        super.onDestroy();
        // destroy() comes last, after loading has stopped, the view has been detached and the
        // fragment's own teardown has run.
        webView.destroy();
    }

    public String getLoginToken(){
        // Returns "" when there is no session instance or no stored login info.
        String loginToken = AppSessionUtils.getInstance()!=null&&AppSessionUtils.getInstance().getLoginInfo(mContext)!=null
                ? AppSessionUtils.getInstance().getToken(mContext) : "";
        return loginToken;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Timers are paused and resumed for every WebView in the process, not just this one.
        if (webView != null)
            webView.resumeTimers();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null)
            webView.pauseTimers();

    }


    /**
     * UA中带上平台标识，打开的地址为本应用的页面时再带上设备号和登录token
     */
    protected void setUserAgent(String url) {
        // Setting the flag makes each later navigation rebuild the user agent for its own address.
        userAgentSet = true;
        WebSettings settings = webView.getSettings();
        String defaultUserAgent = WebSettings.getDefaultUserAgent(mContext);
        boolean appUrl = CommonConfig.isAppUrl(url);
        // The token is only sent to app pages while the user is logged in.
        String token = appUrl && AppSessionUtils.getInstance().isLogin(mContext) ? AppSessionUtils.getInstance().getToken(mContext) : "";

        // Addresses matching these prefixes or hosts get the plain default user agent, with no app
        // suffix.
        boolean contain = !TextUtils.isEmpty(url) && (url.startsWith("https://m.site-a.example") || url.startsWith("m.site-a.example")
                || url.contains("app.gjzwfw.gov.cn") || url.startsWith("http://zwfw.fujian.gov.cn")
                || url.startsWith("http://203.0.113.10:8080") || url.contains("www.site-b.example"));
        if (contain) {
            settings.setUserAgentString(defaultUserAgent);
            return;
        }
        // For a logged-in app page this yields default + "
        // innoApp/deviceType=Android&T=<config>&deviceId=<id>&token=<token>". Other pages get the
        // same suffix with empty deviceId and token.
        settings.setUserAgentString(defaultUserAgent + " innoApp/" + "deviceType=Android" + "&T=" + CommonConfig.H5_T_CONFIG_VALUE + "&deviceId=" + (appUrl ? SystemUtils.getImei(mContext) : "") + "&token=" + token);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the login request used by openLoginActivity and openActivity.
        if (requestCode == 100) {
            Log.e("test", "REQUEST_LOGIN");
            if (resultCode == Activity.RESULT_OK) {
                // The user agent is rebuilt so the current page now carries the token.
                setUserAgent(webView.getUrl());
                // With no pending Uri the page is reloaded, or the stored JavaScript callback is
                // called once and cleared. Otherwise the Uri that was waiting for login is opened.
                if (lastUri == null) {
                    if (StringUtil.isEmpty(jsLoginCallback)) {
                        reloadWeb();
                    } else {
                        loadUrl("javascript:"+jsLoginCallback+"();");
                        jsLoginCallback = null;
                    }
                    return;
                }
                openActivity(lastUri);
            }
        }
    }

    public void openActivity(Uri uri) {
        if (uri == null)
            return;

        // getBooleanQueryParameter treats "false" and "0" as false and any other value as true. A
        // missing "nl" counts as false.
        boolean needLogin = uri.getBooleanQueryParameter("nl", false);
        if (needLogin && !isLogin(mContext)) {
            // The Uri is kept so onActivityResult can open it after login.
            lastUri = uri;
            openLoginActivity(100);
            return;
        }
        lastUri = null;


        String pageId = uri.getQueryParameter("pageId");
        if (StringUtil.isEmpty(pageId)) {
            loadUrl(uri.toString());
        } else {
            ACUri mUri = new ACUri(pageId);
            ACRouter.getACRouter().getmClient().invoke(WebInstanceFragemnt.this, mUri, new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    if (result.getData()) {

                    }
                }
            });


        }

    }

    /**
     * Logged in means stored login info with a non-empty user token id.
     */
    public boolean isLogin(Context context) {
        MobileLoginResultDTO loginInfoDto = (MobileLoginResultDTO) AppSessionUtils.getInstance().getLoginInfo(context);
        if (loginInfoDto == null)
            return false;

        boolean isLogin = loginInfoDto != null && !TextUtils.isEmpty(loginInfoDto.getUserTokenId());
        return isLogin;
    }

    /**
     * Because the address equals the current page, loadUrl turns this into a reload.
     */
    public void reloadWeb() {
        if (webView != null)
            loadUrl(webView.getUrl());
    }

    public void hiddenIsChanged(boolean hidden) {
    }


}
