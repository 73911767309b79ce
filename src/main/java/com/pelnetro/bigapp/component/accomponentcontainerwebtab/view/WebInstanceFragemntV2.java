/*
 * Hosts a web page inside a tab, built on H5Fragment. The address comes from the fragment
 * arguments or the config options at start-up, and on refresh from a WebApi request for this
 * instance's URL. initView subscribes to login status changes so that any change reloads the page.
 * It also replaces the web view client with one that forwards to the previously installed client.
 * When the page it last started finishes, that client decides whether the in-page toolbar or the
 * container's navigation bar is shown. State is shared through the parent's fields webView,
 * mLinkUrl, mToolBarlLL, rootView and forceShowNavigationBar.
 */
package com.pelnetro.bigapp.component.accomponentcontainerwebtab.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.R;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.WebApi;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.dto.WebLoadDTO;
import com.pelnetro.common.html.fragmentWebview.H5Fragment;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.SystemUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.List;

public class WebInstanceFragemntV2 extends H5Fragment {

    /**
     * Reloads whatever page is shown whenever the login component publishes loginStatusChanged;
     * the same instance is subscribed in initView and unsubscribed in onDestroy.
     */
    private RouterCallback loginOutCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            if (webView != null) {
                webView.reload();
            }
        }
    };

    /**
     * Fetches the URL for this instance's id and uses only the first entry of the returned list; a
     * null or empty list, a business failure or a system failure all show the error view instead.
     */
    protected void loadUrl() {
        WebApi.requestLoadUrl(mContext, getConfigDto().getInstanceId(), new AppHttpResultHandler<List<WebLoadDTO>>() {
            @Override
            public void onSuccess(List<WebLoadDTO> webResultDTOList, JsonObject extras) {
                super.onSuccess(webResultDTOList, extras);
                if (webResultDTOList != null && webResultDTOList.size() > 0) {
                    mLinkUrl = webResultDTOList.get(0).getUrl();
                    loadUrl(mLinkUrl);
                } else {
                    showErrorView();
                }
            }

            @Override
            public boolean onFail(JsonObject extras) {
                showErrorView();
                return super.onFail(extras);
            }

            @Override
            public boolean onSysFail(JsonObject extras) {
                showErrorView();
                return super.onSysFail(extras);
            }
        });
    }

    /**
     * Runs the parent's refresh first, then requests the URL from the server again rather than
     * reusing mLinkUrl.
     */
    @Override
    public void refresh() {
        super.refresh();
        loadUrl();
    }

    @Override
    public void loadUrl(String url) {
        // The load is posted to the root view's queue; if the web view is already on the same URL
        // it reloads instead, so loading the current address twice refreshes the page.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    HashMap<String, String> headerMap = new HashMap<>();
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
     * Stores the address in mLinkUrl before loading it, so later reads of mLinkUrl see the new
     * page.
     */
    public void setUrl(String url) {
        mLinkUrl = url;
        loadUrl(mLinkUrl);
    }

    @Override
    public void onDestroy() {
        // Detaches the web view from its parent and stops it before the parent's teardown; the
        // login callback is unsubscribed, and the web view is destroyed only after super.onDestroy
        // returns.
        ViewParent viewParent = webView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(webView);
        }
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearView();
        webView.removeAllViews();
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin", "loginStatusChanged", loginOutCallback);
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        // JavaScript timers are paused while the fragment is paused and resumed in onResume.
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
        }
    }

    @Override
    public void initView() {
        // The KEY_DATA argument wins; the config options are consulted only when it is missing or
        // empty, and any exception there leaves mLinkUrl unchanged.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLinkUrl = bundle.getString("KEY_DATA", "");
        }
        if (TextUtils.isEmpty(mLinkUrl)) {
            try {
                mLinkUrl = getConfigDto().getOptions().getUrl();
            } catch (Exception ignored) {
            }
        }


        // The parent's initView runs only after mLinkUrl has been resolved above.
        super.initView();
        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginStatusChanged", loginOutCallback);
        mToolBarlLL.setVisibility(View.GONE);
        rootView.findViewById(R.id.rlContent).setFitsSystemWindows(true);

        // Captures the client installed before this point so the replacement below can forward to
        // it; it may be null, which each forwarding call checks.
        WebViewClient webViewClient = webView.getWebViewClient();

        rootView.findViewById(R.id.title_tv).setVisibility(View.GONE);


        // Fixes the toolbar at 44 dp with no vertical padding; it stays hidden until ifShowToolbar
        // decides otherwise.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mToolBarlLL.getLayoutParams();
        lp.height = SystemUtils.dip2px(requireContext(), 44);

        mToolBarlLL.setPadding(mToolBarlLL.getPaddingLeft(), 0, mToolBarlLL.getPaddingRight(), 0);
        mToolBarlLL.setLayoutParams(lp);


        // Wraps the existing client so its callbacks still run, and tracks the page being loaded
        webView.setWebViewClient(new WebViewClient() {
            // Last URL passed to onPageStarted; a finish event for any other URL leaves the
            // toolbar alone.
            private String currentLoadingUrl = "";

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                if (webViewClient != null) {
                    webViewClient.onPageStarted(webView, s, bitmap);
                }
                currentLoadingUrl = s;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                if (webViewClient != null) {
                    return webViewClient.shouldOverrideUrlLoading(view, s);
                }
                return super.shouldOverrideUrlLoading(view, s);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                Log.e("1234", "onPageFinished: " + url);
                super.onPageFinished(webView, url);
                if (webViewClient != null) {
                    webViewClient.onPageFinished(webView, url);
                }
                // Example: starting A sets currentLoadingUrl to A, so finishing A runs the toolbar
                // check while finishing some other URL B does not; when forceShowNavigationBar is
                // set, history is cleared first, so canGoBack is false in ifShowToolbar.
                if (url.equals(currentLoadingUrl)) {
                    if (forceShowNavigationBar) {
                        WebInstanceFragemntV2.this.webView.clearHistory();
                    }
                    ifShowToolbar();
                }
            }
        });
    }

    /**
     * Shows the toolbar only when there is back history and the navigation bar is not forced,
     * hides the close button in every case, and asks the container to show its bar in exactly the
     * opposite case. For example, canGoBack true and not forced shows the toolbar and sends
     * show=false. The force flag is then reset, so it applies to one finished page only.
     */
    private void ifShowToolbar() {
        if (webView.canGoBack() && !forceShowNavigationBar) {
            mToolBarlLL.setVisibility(View.VISIBLE);
        } else {
            mToolBarlLL.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.close_btn).setVisibility(View.GONE);
        String url = "ACComponentTabbarContainer://method/showNavigatonBar?show=" + (!webView.canGoBack() || forceShowNavigationBar);
        ACRouter.getACRouter().getmClient().invoke(requireActivity(), new ACUri(url), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {

            }
        });
        forceShowNavigationBar = false;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets the parent build the layout and returns its rootView.
        super.onCreateCustomView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public boolean onBackPress() {
        if (webView.canGoBack()) {
            return super.onBackPress();
        }
        return true;
    }


    public void hiddenIsChanged(boolean hidden) {

    }
}
