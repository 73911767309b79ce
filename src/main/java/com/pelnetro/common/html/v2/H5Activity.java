/*
 * Hosts a web page in a WebView and bridges it to native screens, router modules and device
 * features. Page scripts call the objects registered in addJavascriptInterface; many of their
 * methods store the page's callback function name in callbackMap under a request code, start a
 * screen through ACRouter, and onActivityResult later looks that name up and answers by loading a
 * javascript: URL that calls it. Other bridge methods answer straight from their router or helper
 * callback in the same way. Back presses are steered by three fields that the page and openUrl
 * set: clckBackBtnIsFinishPage, useJsBack and canGoBack. The login-status subscription made in
 * onCreate with loginCallback is removed in onDestroy with the same instance.
 */
package com.pelnetro.common.html.v2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.ServiceProxyManager;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.SelectLocationListActivity;
import com.pelnetro.common.bean.SearchLocalBean;
import com.pelnetro.common.bigimage.ImageBrowserActivity;
import com.pelnetro.common.bigimage.ImagePreviewActivity;
import com.pelnetro.common.bigimage.SavePicToLocalRunable;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.dto.LoadUrlDTO;
import com.pelnetro.common.dto.LocationDTO;
import com.pelnetro.common.html.CitizenBaseParams;
import com.pelnetro.common.html.FpdkJavaScriptinterface;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.html.MZTJavaScriptinterface;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.BaseParamsInits;
import com.pelnetro.common.map.location.LocationHelper;
import com.pelnetro.common.params.FaceAuthParams;
import com.pelnetro.common.record.AudioRecorder;
import com.pelnetro.common.record.FileUtils;
import com.pelnetro.common.record.RecordStreamListener;
import com.pelnetro.common.share.ShareDialogNew;
import com.pelnetro.common.utils.Base64Util;
import com.pelnetro.common.utils.ColorUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.NavigationUtils;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StatusBarUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class H5Activity extends H5ActivityCommon {

    /**
     * Holds the most recent share dialog so that onDestroy can release it; each shareNative call
     * replaces it with a new dialog.
     */
    private ShareDialogNew mShareDialog;
    /**
     * Only read by isStatusBarTransparent on the bridge. It starts false and no code in this class
     * assigns it.
     */
    private boolean mStatusBarTransparent = false;

    @Override
    public Uri handlePhotoResult(Intent intent) {
        // Only the first entry of the "key_data" list is used. A missing or empty list returns
        // null without touching MediaStore.
        ArrayList<String> resultPhotos = intent.getStringArrayListExtra("key_data");
        if (resultPhotos != null && resultPhotos.size() > 0) {
            String picPath = resultPhotos.get(0);
            File cameraFile = new File(picPath);
            // The selection matches the stored DATA path exactly, so the same file reached through
            // a different path string finds no row.
            Cursor cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                            MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                    new String[]{picPath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Images.Media._ID));
                // The numeric id is turned into text with id + "" and appended as the last path
                // segment of the external images Uri.
                return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"),
                        id + "");
            } else {
                // A row is inserted only for a file that really exists on disk. A path with no row
                // and no file gives null.
                if (cameraFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, picPath);
                    return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Asks for storage write permission before opening the single-pick photo chooser by class
     * name. The chooser's answer arrives later in onActivityResult under requestCodePhoto and is
     * read through handlePhotoResult.
     */
    @Override
    public void openPictureChoose(final int requestCodePhoto) {
        PermissionUtils.requestPermission(this, PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {

            @Override
            public void onSuccess(int requestCode, String[] data) {
                Intent intentCamera = new Intent();
                intentCamera.setClassName(H5Activity.this, "com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooserActivity");
                intentCamera.putExtra("KEY_SINGLE_MODE", true);
                // The limit is a long: 10 * 1024 * 1024 = 10,485,760 bytes per picked image.
                intentCamera.putExtra("key_max_single_size", 10 * 1024 * 1024L);
                H5Activity.this.startActivityForResult(intentCamera, requestCodePhoto);
            }

            @Override
            public void onCancel(int requestCode, String[] data) {
                // A refused permission is still answered: onActivityResult runs for the same
                // request code with RESULT_CANCELED and null data, so whatever waits on that code
                // receives a cancel.
                onActivityResult(requestCodePhoto, RESULT_CANCELED, null);
            }
        });
    }

    /**
     * Sets up the window, debugging and the login subscription before super.onCreate, and applies
     * WebView settings only after super.onCreate has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout flags let content draw behind the status and navigation bars. IMMERSIVE keeps
        // the bars hidden until the user swipes them back in.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is switched on only when the FLAG_DEBUGGABLE bit is set in
            // the application flags, and off otherwise.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            // A dark toolbar color selects dark status-bar mode and a light one selects light
            // mode. Both run only on KitKat and later.
            if (ColorUtils.isDark(this, R.color.toolbarBGColorLeft)) {
                StatusBarUtil.StatusBarDarkMode(this, false);
            } else {
                StatusBarUtil.StatusBarLightMode(this, false);
            }
        }

        // Subscribes loginCallback to "loginStatusChanged". onDestroy unsubscribes the same field
        // instance, so the callback has to stay one object for the life of the activity.
        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginStatusChanged", loginCallback);

        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_COMPATIBILITY_MODE exists from Lollipop (API 21), which is why the
            // call is guarded.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // LOAD_NO_CACHE makes every page load come from the network and skip the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        findViewById(R.id.ces).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new JavaScriptinterfaceNew(H5Activity.this).faceAuthentication("aaaasdasd");
            }
        });

    }

    @Override
    protected String initLinkUrl() {
        return "";
    }

    @Override
    public void onPageFinish() {

    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the window goes away, for every path that ends in
        // finish().
        SystemUtils.hideSoftInput(this, 0);
        super.finish();
    }


    /**
     * Set from the page through backBtnClickIsFinish. While true, a back press closes the activity
     * at once and skips both the JS back hook and the WebView history.
     */
    boolean clckBackBtnIsFinishPage = false;

    /**
     * Chooses what a back press does, in this priority. The finish flag closes the page. An armed
     * useJsBack hands the press to the page's mui.nativeBack() once. Otherwise the WebView history
     * is used only when the URL is non-empty, does not contain "T=CITY", and canGoBack is true.
     * Even then, a history whose last entry's original URL ends in "login" closes the page. Every
     * other case finishes. It returns true whenever it handled the press itself.
     */
    @Override
    public boolean onBackPress() {
        SystemUtils.hideSoftInput(this, 0);
        if (clckBackBtnIsFinishPage) {
            finish();
            return true;
        }
        if (useJsBack) {
            loadUrl("javascript:mui.nativeBack()");
            // The JS hook is one-shot. The page has to call useJsBack("true") again before the
            // next back press reaches it.
            useJsBack = false;
            return true;
        }

        String url = webView.getUrl();
        // Example: after openUrl was called with a URL containing "oauth/", canGoBack is false, so
        // the press finishes the activity instead of stepping back in history.
        if (!TextUtils.isEmpty(url) && !url.contains("T=CITY") && canGoBack) {
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            // Any exception while reading the history, such as a null original URL, is swallowed
            // and control falls through to the base back handling.
            try {
                if (mWebBackForwardList.getSize() > 1) {
                    // getSize() - 1 is the last item in the copied list. With two entries, index 1
                    // is checked, and if its original URL ends in "login" the page closes.
                    WebHistoryItem urlItem = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getSize() - 1);
                    String loadUrl = urlItem.getOriginalUrl();
                    if (loadUrl.endsWith("login")) {
                        finish();
                        return true;
                    }
                }
            } catch (Exception e) {
            }
            return super.onBackPress();
        } else {
            finish();
            return true;
        }
    }

    /**
     * Recomputed on every openUrl call, so only the most recently opened URL decides whether back
     * may use the WebView history.
     */
    private boolean canGoBack = true;
    @Override
    public boolean openUrl(String url) {
        // Any URL that contains the substring "oauth/" disables history back; every other URL
        // enables it again.
        if (url.contains("oauth/")) {
            canGoBack = false;
        } else {
            canGoBack = true;
        }
        return super.openUrl(url);
    }

    @Override
    public void openLoginActivity(final int requestCode) {
        Log.d("openLoginActivity", "openLoginActivity: "+requestCode);
        ACRouter.getACRouter().getmClient().invoke(H5Activity.this, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {
                Boolean data = result.getData();
                if (data) {
                    setUserAgent(webView.getUrl());
                    onActivityResult(requestCode, RESULT_OK, new Intent());
                }
            }
        });
    }

    @Override
    public void shareNative(String... params) {
        if (params == null) {
            return;
        }
        int paramsCount = params.length;
        String url = paramsCount > 0 ? params[0] : "";
        String title = paramsCount > 1 ? params[1] : "";
        String content = paramsCount > 2 ? params[2] : "";
        String image = paramsCount > 3 ? params[3] : "";
        String id = paramsCount > 4 ? params[4] : "";
        String shareType = paramsCount > 5 ? params[5] : "";
        // The dialog is always offered the same five channel keys, in this order.
        List<String> types = new ArrayList<>();
        types.add("wechatCircle");
        types.add("wechat");
        types.add("qq");
        types.add("weibo");
        types.add("copyUrl");
        mShareDialog = new ShareDialogNew(this, title, content, image, url, types, 4);
        mShareDialog.setOnSuccessListener(new ShareDialogNew.OnSuccessListener() {
            @Override
            public void success(String result) {
                // The share result is placed inside shareOkBox(...) without quotes, so the page
                // evaluates it as a JavaScript expression, not as a string.
                webView.loadUrl("javascript:shareOkBox(" + result + ")");
            }
        });
        mShareDialog.setShareType(shareType);
        mShareDialog.setShareId(id);
        mShareDialog.show();
    }

    /**
     * Maps a request code, written as decimal text such as "1003", to the page function that
     * should receive that screen's result. Bridge methods write entries, onActivityResult reads
     * them, a later write for the same code replaces the earlier one, and nothing here removes
     * entries.
     */
    public Map<String, String> callbackMap = new HashMap<>();
    /**
     * Request codes from this base: select address 1002, local location 1003, the two face-auth
     * openers 1004 and 1005, the two face validations 1006 and 1007, and face authentication 1009.
     */
    public static final int REQUEST_CODE_SELECT_ADDRESS = 1002;
    public static final int REQUEST_CODE_SELECTLOCATION = REQUEST_CODE_SELECT_ADDRESS + 1; //选择本地地址
    public static final int REQUEST_CODE_OPEn_BAIDU_FACE = REQUEST_CODE_SELECT_ADDRESS + 2; //打开百度人脸认证
    public static final int REQUEST_CODE_OPEn_ALI_FACE = REQUEST_CODE_SELECT_ADDRESS + 3; //打开阿里人脸认证
    public static final int REQUEST_CODE_VALIDATE_ALI_FACE = REQUEST_CODE_SELECT_ADDRESS + 4; //阿里人脸验证
    public static final int REQUEST_CODE_VALIDATE_BAIDU_FACE = REQUEST_CODE_SELECT_ADDRESS + 5; //百度人脸验证
    public static final int REQUEST_CODE_FACE_AUTHENTICATION = REQUEST_CODE_SELECT_ADDRESS + 7; //人脸验证
    /**
     * Material and auth codes count down from 9999: material add 9998, agent select 9997, face
     * auth 9996, enterprise info 9995, personal info 9994.
     */
    public static final int REQUEST_CODE_MATERIAL_SELECT = 9999;

    public static final int REQUEST_CODE_MATERIAL_ADD = REQUEST_CODE_MATERIAL_SELECT - 1;

    public static final int REQUEST_CODE_AGENT_SELECT = REQUEST_CODE_MATERIAL_SELECT - 2;
    public static final int REQUEST_CODE_FACE_AUTH = REQUEST_CODE_MATERIAL_SELECT - 3;
    public static final int REQUEST_CODE_ENTERPRISE_INFO = REQUEST_CODE_MATERIAL_SELECT - 4;
    public static final int REQUEST_CODE_PERSONAL_INFO = REQUEST_CODE_MATERIAL_SELECT - 5;

    /**
     * Routes each result back to the page function stored for its request code. The select-address
     * check stands alone; the remaining codes form one else-if chain. Most branches need
     * RESULT_OK, and several also need a non-empty stored function. The early returns on null data
     * in the address, material and agent branches leave the method before super.onActivityResult,
     * so the base class never sees those results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The lookup key is the code turned into text, so 1002 looks up "1002". A code with no
        // stored entry gives null, which the isEmpty checks reject.
        String function = callbackMap.get("" + requestCode);
        if (requestCode == REQUEST_CODE_SELECT_ADDRESS && resultCode == RESULT_OK
                && !StringUtil.isEmpty(function)) {
            if (data == null) {
                return;
            }
            String dto =
                    data.getStringExtra("KEY_USER_ADDRESS_DTO");
            // The address DTO string goes between single quotes, so the page function receives it
            // as one string argument to parse.
            loadUrl("javascript:" + function + "('" + dto + "');");
        }

        // Both 9999 (select) and 9998 (add) read the same "KEY_DATA" extra and share one callback
        // slot per code.
        if (requestCode == REQUEST_CODE_MATERIAL_SELECT || requestCode == REQUEST_CODE_MATERIAL_ADD) {
            if (resultCode == RESULT_OK
                    && !StringUtil.isEmpty(function)) {
                if (data == null) {
                    return;
                }
                String dto =
                        data.getStringExtra("KEY_DATA");
                loadUrl("javascript:" + function + "('" + dto + "');");
            }
        } else if (requestCode == REQUEST_CODE_AGENT_SELECT) {
            if (resultCode == RESULT_OK
                    && !StringUtil.isEmpty(function)) {
                if (data == null) {
                    return;
                }
                String dto =
                        data.getStringExtra("KEY_DATA");
                loadUrl("javascript:" + function + "('" + dto + "');");
            }
        } else if (requestCode == REQUEST_CODE_FACE_AUTH) {
            // The face-auth, enterprise-info and personal-info branches pass no argument. Reaching
            // the call is itself the success signal. guide() can also reach them by faking a
            // RESULT_OK result.
            if (resultCode == RESULT_OK
                    && !StringUtil.isEmpty(function)) {
                loadUrl("javascript:" + function + "();");
            }
        } else if (requestCode == REQUEST_CODE_ENTERPRISE_INFO) {
            if (resultCode == RESULT_OK
                    && !StringUtil.isEmpty(function)) {
                loadUrl("javascript:" + function + "();");
            }
        } else if (requestCode == REQUEST_CODE_PERSONAL_INFO) {
            if (resultCode == RESULT_OK
                    && !StringUtil.isEmpty(function)) {
                loadUrl("javascript:" + function + "();");
            }
        } else if (requestCode == REQUEST_CODE_SELECTLOCATION) {//选择位置
            if (resultCode == RESULT_OK) {
                JsonObject jsonObject = GsonUtil.getJsonObject(data.getStringExtra("KEY_DATA"));
                // Maps location fields to the names the page expects: orgCode from adCode and
                // address from title, each becoming "" when the source field is absent.
                jsonObject.addProperty("orgCode", (jsonObject.get("adCode") != null ? jsonObject.get("adCode").getAsString() : ""));
                jsonObject.addProperty("address", (jsonObject.get("title") != null ? jsonObject.get("title").getAsString() : ""));
                // districtDetail prefers snippet and uses title when snippet is missing or empty;
                // in that case title must be present because its value is read. Example:
                // {"title":"A","snippet":""} gives districtDetail "A".
                jsonObject.addProperty("districtDetail", ((jsonObject.get("snippet") == null || TextUtils.isEmpty(jsonObject.get("snippet").getAsString())) ? jsonObject.get("title") : jsonObject.get("snippet")).getAsString());
                // The JSON object is written without quotes, so the page function receives an
                // object literal rather than a string.
                String js = "javascript:" + function + "(" + jsonObject.toString() + ");";
                loadUrl(js);
            }
        } else if (requestCode == REQUEST_CODE_OPEn_BAIDU_FACE) {//百度人脸验证
            if (resultCode == RESULT_OK) {
                JsonObject jsonObject = new JsonObject();
                ArrayList<String> resultPhotos = data.getStringArrayListExtra("KEY_DATA");
                if (resultPhotos == null || resultPhotos.size() == 0) {
                    jsonObject.addProperty("result", false);
                    String js = "javascript:" + function + "(" + GsonUtil.getJsonStr(jsonObject) + ");";
                    loadUrl(js);
                } else {
                    jsonObject.addProperty("result", true);
                    String url = CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/baiduface-recognition");
                    FaceAuthParams params = new FaceAuthParams();
                    params.setPicList(resultPhotos);
                    AppHttpUtils.postJson(this, url, params, new AppHttpResultHandler<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data, JsonObject jsonObj) {
                            jsonObject.addProperty("result", data);
                            String js = "javascript:" + function + "(" + GsonUtil.getJsonStr(jsonObject) + ");";
                            loadUrl(js);
                        }

                    }, "正在进行证件识别", 20 * 1000);
                }
            }
        } else if (requestCode == REQUEST_CODE_VALIDATE_ALI_FACE) {// 阿里人脸验证
            if (resultCode == RESULT_OK) {
                JsonObject dataJson = new JsonObject();
                String jsStr = "";
                if (data == null) {
                    dataJson.addProperty("isInstall", false);
                } else {
                    jsStr = data.getStringExtra("KEY_DATA");
                    dataJson = GsonUtil.jsonToBean(jsStr, JsonObject.class);
                    dataJson.addProperty("isInstall", true);
                }
                String js = "javascript:" + function + "(" + GsonUtil.getJsonStr(dataJson) + ");";
                loadUrl(js);
            }
        } else if (requestCode == REQUEST_CODE_VALIDATE_BAIDU_FACE) {// 百度人脸验证
            if (resultCode == RESULT_OK) {
                JsonObject dataJson = new JsonObject();
                String jsStr = "";
                if (data == null) {
                    dataJson.addProperty("cancle", true);
                } else {
                    jsStr = data.getStringExtra("KEY_DATA");
                    dataJson = GsonUtil.jsonToBean(jsStr, JsonObject.class);
                    dataJson.addProperty("cancle", false);
                }
                String js = "javascript:" + function + "(" + GsonUtil.getJsonStr(dataJson) + ");";
                loadUrl(js);
            }
        } else if (requestCode == REQUEST_CODE_FACE_AUTHENTICATION) {// 百度人脸验证
            if (resultCode == RESULT_OK) {
                JsonObject jsonObject = new JsonObject();
                ArrayList<String> resultPhotos = data.getStringArrayListExtra("KEY_DATA");
                if (resultPhotos == null || resultPhotos.size() == 0) {
                    jsonObject.addProperty("result", false);
                    String js = "javascript:" + function + "(" + GsonUtil.getJsonStr(jsonObject) + ");";
                    loadUrl(js);
                } else {
                    jsonObject.addProperty("result", true);
                    String url = CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/taicang-real-people-auth-to-third");
                    FaceAuthParams params = new FaceAuthParams();
                    if (resultPhotos != null && resultPhotos.size() > 0) {
                        ArrayList<String> list = new ArrayList<>();
                        for (String path : resultPhotos) {//图片转为base64
                            try {
                                String base64 = UniversalImageLoaderUtils.getImageStr(path);
                                list.add(base64);
                                File file = new File(path);
                                if (file.exists()) {
                                    // The source image is deleted right after encoding, so only
                                    // the Base64 text in the request keeps the picture.
                                    file.delete();
                                }
                            } catch (Exception e) {
                            }
                        }
                        params.setPicList(list);
                    }
                    AppHttpUtils.postJson(this, url, params, new AppHttpResultHandler<Object>() {
                        @Override
                        public void onSuccess(Object data, JsonObject jsonObj) {
                            jsonObject.addProperty("result", true);
                            // Every double quote is removed from the reply's text form. A JSON
                            // string printed as "abc" with its quotes becomes abc.
                            jsonObject.addProperty("base64", data.toString().replace("\"", ""));
                            String js = "javascript:" + function + "(" + GsonUtil.getJsonStr(jsonObject) + ");";
                            loadUrl(js);
                        }

                        @Override
                        public boolean onSysFail(JsonObject error) {
                            return super.onSysFail(error);
                        }

                        @Override
                        public boolean onFail(JsonObject error) {
                            return super.onFail(error);
                        }
                    }, "正在进行识别", 20 * 1000);
                }
            }
        }
        // Every result not cut short by an early return still goes to the base class, including
        // those the branches above already answered.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The share dialog is released before super.onDestroy, while this activity is still whole.
        if (mShareDialog != null) {
            mShareDialog.release();
        }
        super.onDestroy();
        // WebView cleanup and unsubscribing run after super.onDestroy returns.
        clearWebViewCache();
        SystemUtils.hideSoftInput(this, 0);
        // Uses the same loginCallback instance given to subscribe in onCreate, so the router can
        // match and drop that subscription.
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin", "loginStatusChanged", loginCallback);
    }

    private void clearWebViewCache() {
        webView.clearHistory();
        webView.clearFormData();
        // Passing true to clearCache also removes the WebView's disk cache files, not only the
        // in-memory cache.
        webView.clearCache(true);
    }

    @Override
    protected void addJavascriptInterface(WebView webView) {
        super.addJavascriptInterface(webView);
        webView.addJavascriptInterface(new JavaScriptinterfaceNew(this), "android");
        webView.addJavascriptInterface(new JSCallJavaInterface(this), "JSCallJava");
        webView.addJavascriptInterface(new JSCallJavaInterfaceApp(this), "app");
        webView.addJavascriptInterface(new MZTJavaScriptinterface(this), "fjbsHtmlMobileSdk");
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentItemAuthMZT://method/getJavascriptInterface"), new RouterCallback() {
            @Override
            public void callback(Result result) {
                Object data = result.getData();
                if (data == null) {
                    return;
                }
                // A null or String result means the module supplied no interface object, so the
                // earlier "fjbsHtmlMobileSdk" registration is kept.
                if (data instanceof String) {
                    return;
                }

                try {
                    Method method;
                    // getDeclaredMethod searches only the object's own class, not its
                    // superclasses. setAccessible lets a non-public setWebView be called. A
                    // reflection failure is only printed, and the object is still registered
                    // below.
                    method = data.getClass().getDeclaredMethod("setWebView", WebView.class);
                    method.setAccessible(true);
                    method.invoke(data, webView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                webView.addJavascriptInterface(data, "fjbsHtmlMobileSdk");

            }
        });
        if (mLinkUrl.contains("fpdk.jss.com.cn")) {
            webView.addJavascriptInterface(new FpdkJavaScriptinterface(this), "AppMallJavaScript");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void showLocationSettingDialog() {
        // 如果Activity都销毁了，直接返回就行
        if (isDestroyed()) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("定位权限被拒绝，请在设置中开启");
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // A device with no screen for ACTION_LOCATION_SOURCE_SETTINGS makes
                        // startActivity throw; that exception is swallowed and the dialog just
                        // closes.
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                });
        builder.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // resumeTimers resumes layout, parsing and JavaScript timers for all WebViews in the
            // process, not only this one. The null check covers a call before the WebView exists.
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 与JS交互的接口
     */
    public class JavaScriptinterfaceNew extends JavaScriptinterface {
        /**
         * The activity passed to super, kept here to start screens, read preferences and reach
         * system services from the bridge methods.
         */
        private H5ActivityCommon mActivity;

        public JavaScriptinterfaceNew(H5ActivityCommon activity) {
            super(activity);
            mActivity = activity;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            try {
                final LoadUrlDTO loadUrlDTO = GsonUtil.jsonToBean(url, LoadUrlDTO.class);
                if (loadUrlDTO != null && !TextUtils.isEmpty(loadUrlDTO.getUrl())) {
                    // Bridge methods run on a WebView background thread, and WebView methods must
                    // be called on the UI thread, so the load with headers is posted there.
                    runOnUiThread(new Runnable() {
                        @SuppressLint("NewApi")
                        @Override
                        public void run() {
                            webView.loadUrl(loadUrlDTO.getUrl(), loadUrlDTO.getHeaders());
                        }
                    });
                } else {
                    H5Activity.this.loadUrl(url);
                }
            } catch (Exception e) {
                H5Activity.this.loadUrl(url);
            }

        }

        /**
         * 广告链接处理
         *
         * @param link
         */
        @JavascriptInterface
        public void handleAdLinks(String link) {
            LinkUtils.handleAdLinks(mActivity, link);
        }

        @JavascriptInterface
        public void photoBroswer(String broswer) {
            JsonObject jsonObject = GsonUtil.getJsonObject(broswer);
            if (jsonObject == null) {
                return;
            }
            List<String> list = new ArrayList<String>();
            int index = jsonObject.get("index").getAsInt();
            for (JsonElement jsonElement : (jsonObject.get("pictures").getAsJsonArray())) {
                list.add(jsonElement.getAsString());
            }
            ImagePreviewActivity.startAction(mActivity, index, list);
        }

        @JavascriptInterface
        public boolean isStatusBarTransparent() {
            return mStatusBarTransparent;
        }

        /**
         * 选择地址
         */
        @JavascriptInterface
        public void selectAddress(final String function) {
            String url = "ACComponentItemAddress://activity/startPage?KEY_TYPE=1&requestCode=" + REQUEST_CODE_SELECT_ADDRESS;
            ACRouter.getACRouter().getmClient().invoke(mActivity,
                    new ACUri(url), new RouterCallback() {
                        @Override
                        public void callback(Result result) {
                            boolean isSuccess = !result.getData().equals("");
                        }
                    });
            callbackMap.put(REQUEST_CODE_SELECT_ADDRESS + "", function);
        }

        /**
         * 选择本地地址,根据名称模糊查询
         */
        @JavascriptInterface
        public void selectLocalAddress(String address, String function) {
            SearchLocalBean searchLocalBean = new SearchLocalBean();
            searchLocalBean.setKeyName(address);
            SelectLocationListActivity.startAction(mActivity, REQUEST_CODE_SELECTLOCATION,
                    searchLocalBean);
            callbackMap.put(REQUEST_CODE_SELECTLOCATION + "", function);
        }

        /**
         * 选择本地地址,根据经纬度查询
         */
        @JavascriptInterface
        public void selectLocalAddressByLatAndLng(String function, double lat, double lng) {
            SearchLocalBean searchLocalBean = new SearchLocalBean("", lat, lng,
                    REQUEST_CODE_SELECTLOCATION);
            SelectLocationListActivity.startAction(mActivity, REQUEST_CODE_SELECTLOCATION,
                    searchLocalBean);
            callbackMap.put(REQUEST_CODE_SELECTLOCATION + "", function);
        }

        /**
         * 选择材料
         */
        @JavascriptInterface
        public void selectMaterial(final String function) {
            String url = "ACComponentItemMaterial://activity/startMaterialSelectListActivity?KEY_DATA="
                    + Long.MAX_VALUE + "&requestCode=" + REQUEST_CODE_MATERIAL_SELECT;
            ACRouter.getACRouter().getmClient().invoke(mActivity,
                    new ACUri(url), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            boolean isSuccess = result.getData();
                        }
                    });
            callbackMap.put(REQUEST_CODE_MATERIAL_SELECT + "", function);
        }

        /**
         * 选择材料
         */
        @JavascriptInterface
        public void selectMaterial(final String function, String appId) {
            // appId must be decimal text: "123" becomes 123, while non-numeric text makes
            // Long.valueOf throw before the router call and before the callback is stored.
            String url = "ACComponentItemMaterial://activity/startMaterialSelectListActivity?KEY_DATA="
                    + Long.valueOf(appId) + "&requestCode=" + REQUEST_CODE_MATERIAL_SELECT;
            ACRouter.getACRouter().getmClient().invoke(mActivity,
                    new ACUri(url), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            boolean isSuccess = result.getData();
                        }

                    });
            callbackMap.put(REQUEST_CODE_MATERIAL_SELECT + "", function);
        }

        /**
         * 生成材料，可选择或手动添加
         *
         * @param function
         */
        @JavascriptInterface
        public void generateMaterial(final String function, String appId) {
            String url = "ACComponentItemMaterial://activity/startMaterialListActivity?" +
                    "KEY_OPEN_ADD=" + true + "&" +
                    "KEY_OPEN_ADD_NAME_EDIT=" + false + "&" +
                    "KEY_DATA=" + Long.valueOf(appId) + "&requestCode=" + REQUEST_CODE_MATERIAL_ADD;
            ACRouter.getACRouter().getmClient().invoke(mActivity,
                    new ACUri(url), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            boolean isSuccess = result.getData();
                        }

                    });
            callbackMap.put(REQUEST_CODE_MATERIAL_ADD + "", function);
        }

        /**
         * 创建材料
         *
         * @param function
         */
        @JavascriptInterface
        public void createMaterial(final String function, String appId) {
            String url = "ACComponentItemMaterial://activity/startMaterialListActivity?" +
                    "KEY_OPEN_ADD=" + false + "&" +
                    "KEY_OPEN_ADD_NAME_EDIT=" + true + "&" +
                    "KEY_DATA=" + Long.valueOf(appId) + "&requestCode=" + REQUEST_CODE_MATERIAL_ADD;
            ACRouter.getACRouter().getmClient().invoke(mActivity,
                    new ACUri(url), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            boolean isSuccess = result.getData();
                        }

                    });
            callbackMap.put(REQUEST_CODE_MATERIAL_ADD + "", function);

        }

        /**
         * 复制内容到剪切板
         *
         * @return 内容非空时返回true
         */
        @JavascriptInterface
        public boolean copyToClipboard(final String content) {
            // Uses the framework ClipboardManager's setText. Null or empty content leaves the
            // clipboard unchanged and returns false.
            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (!TextUtils.isEmpty(content)) {
                clipboard.setText(content);
                return true;
            }
            return false;

        }


        /**
         * 获取基础参数
         */
        @JavascriptInterface
        public String getBaseParams() {
            BaseParams baseParams = new BaseParams();
            BaseParamsInits.getInstance(H5Activity.this).initParms(baseParams);
            CitizenBaseParams citizenBaseParams = new CitizenBaseParams();
            citizenBaseParams.setSiteAreaCode(baseParams.getSiteAreaCode());
            citizenBaseParams.setAppId(baseParams.getAppId());
            citizenBaseParams.setSiteId(baseParams.getSiteId());
            citizenBaseParams.setAuthType(CommonConfig.H5_T_CONFIG_VALUE);
            citizenBaseParams.setOrgCode((String) SharedPreferencesUtil.get(mActivity, "KEY_ORG_CODE", ""));
            return GsonUtil.getJsonStr(citizenBaseParams);
        }

        /**
         * 导航
         *
         * @param json 起点(startLng,startLat),终点(endLng,endLat)
         */
        @JavascriptInterface
        public void navigation(String json) {
            try {
                JsonObject jsonObject = GsonUtil.getJsonObject(json);
                String startLng = jsonObject.get("startLng").getAsString();
                String startLat = jsonObject.get("startLat").getAsString();
                String endLng = jsonObject.get("endLng").getAsString();
                String endLat = jsonObject.get("endLat").getAsString();
                NavigationUtils.openThirdNavi(mActivity, startLat, startLng, endLat, endLng);
            } catch (Exception e) {
            }
        }

        /**
         * 调用拨号键盘
         *
         * @param phoneNumber 电话号码
         */
        @JavascriptInterface
        public void openDial(String phoneNumber) {
            // ACTION_DIAL only opens the dialer with the number filled in; it places no call and
            // needs no call permission.
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @JavascriptInterface
        public void selectAgentEnterprise(final String function) {
            String url = "ACComponentItemEnterpriseAgent://activity/startAgentSelectListPage?requestCode=" + REQUEST_CODE_AGENT_SELECT;
            ACRouter.getACRouter().getmClient().invoke(mActivity,
                    new ACUri(url), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            boolean isSuccess = result.getData();
                        }
                    });
            callbackMap.put(REQUEST_CODE_AGENT_SELECT + "", function);
        }

        /**
         * 按路由地址跳转界面
         *
         * @param routeStr
         */
        @JavascriptInterface
        public void openActivityByRoute(String routeStr) {
            //只响应本应用的页面
            if (!CommonConfig.isAppUrl(mPageUrl)) {
                return;
            }
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(routeStr), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    boolean isSuccess = result.getData();
                }
            });
        }

        @JavascriptInterface
        public void openAliFaceWithIDcard(final String info, final String function) {
            //阿里人脸认证
            ACRouter.getACRouter().getmClient().invoke(H5Activity.this, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    if (result.getData()) {
                        JsonObject jsonObject = GsonUtil.getJsonObject(info);
                        String name = jsonObject.get("name") != null ? jsonObject.get("name").getAsString() : "";
                        String idCard = jsonObject.get("idCard") != null ? jsonObject.get("idCard").getAsString() : "";
                        if (ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemAuthFaceAli") != null) {
                            // Name and idCard are written into the route query as given, without
                            // URLEncoder.
                            String url = "ACComponentItemAuthFaceAli://activity/startValidateAuth?name=" + name + "&idCard=" + idCard + "&requestCode=" + REQUEST_CODE_VALIDATE_ALI_FACE;
                            ACRouter.getACRouter().getmClient().invoke(H5Activity.this, new ACUri(url), new RouterCallback() {
                                @Override
                                public void callback(Result result) {
                                }
                            });
                            callbackMap.put(REQUEST_CODE_VALIDATE_ALI_FACE + "", function);
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void openAliFaceWithCurrentUser(final String function) {
            //阿里人脸认证
            ACRouter.getACRouter().getmClient().invoke(H5Activity.this, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    if (result.getData()) {

                        if (ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemAuthFaceAli") != null) {
                            String url = "ACComponentItemAuthFaceAli://activity/startValidateAuth?name=&idCard=&requestCode=" + REQUEST_CODE_VALIDATE_ALI_FACE;
                            ACRouter.getACRouter().getmClient().invoke(H5Activity.this, new ACUri(url), new RouterCallback() {
                                @Override
                                public void callback(Result result) {
                                    JsonObject jsonObject = new JsonObject();
                                }
                            });
                            callbackMap.put(REQUEST_CODE_VALIDATE_ALI_FACE + "", function);
                        }
                    }
                }
            });
        }


        @JavascriptInterface
        public void appointmentService(String thirdAppId, String appDepartmentId, String id) {
            ACRouter.getACRouter().getmClient().invoke(mActivity,
                    new ACUri("ACComponentItemReservation://method/startReservationDetailAction?" +
                            "thirdAppId=" + thirdAppId + "&appDepartmentId=" + appDepartmentId + "&id=" + id),
                    new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            boolean isSuccess = result.getData();
                        }

                    });
        }

        @JavascriptInterface
        public void onlineProcessing(String serviceId, String mode) {
            ACRouter.getACRouter().getmClient().invoke(mActivity,
                    new ACUri("ACComponentItemGovService://method/onlineProcessing" +
                            "?mode=" + mode + "&serviceId=" + serviceId),
                    new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            boolean isSuccess = result.getData();
                        }
                    });
        }

        @JavascriptInterface
        public void openPDF(String title, String pdfUrl) {
            ACRouter.getACRouter().getmClient().invoke(mActivity,
                    new ACUri("ACComponentItemMaterial://activity/startPDFActivity?KEY_DATA="
                            + pdfUrl + "&key_activity_title=" + title),
                    new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            boolean isSuccess = result.getData();
                        }
                    });
        }

        @JavascriptInterface
        public void useJsBack(String useJsBack) {
            if (!StringUtil.isEmpty(useJsBack)) {
                if ("true".equals(useJsBack)) {
                    H5Activity.this.useJsBack = true;
                } else {
                    H5Activity.this.useJsBack = false;
                }
            }
        }

        /**
         * 获取经纬度
         */
        @JavascriptInterface
        public void getLocationCoordinate(final String callback) {

            //定位
            LocationHelper locationHelper = new LocationHelper(mActivity, new LocationHelper.OnLocationListener() {
                @Override
                public void onSuccess(LocationDTO locationDTO) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("latitude", locationDTO.getLatitude());
                    jsonObject.addProperty("longitude", locationDTO.getLongitude());
                    jsonObject.addProperty("course", locationDTO.getBearing());
                    jsonObject.addProperty("speed", locationDTO.getSpeed());
                    jsonObject.addProperty("altitude", locationDTO.getAltitude());
                    jsonObject.addProperty("horizontalAccuracy", locationDTO.getAccuracy());
                    //使用水平精度
                    jsonObject.addProperty("verticalAccuracy", locationDTO.getAccuracy());
                    jsonObject.addProperty("isSuccess", true);
                    String js = "javascript:" + callback + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                    loadUrl(js);
                }

                @Override
                public void onError() {
                    if (!LocationHelper.isLocationEnable(mActivity)) {
                        showLocationSettingDialog();
                    }

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("isSuccess", false);
                    String js = "javascript:" + callback + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                    loadUrl(js);
                }

                @Override
                public void onStart() {

                }
            });
            locationHelper.requestLocation();
        }

        @JavascriptInterface
        public void getCurrentTheme(final String callback) {
            ACRouter.getACRouter().getmClient().invoke(mActivity,
                    new ACUri("ACComponentItemSkin://method/getCurrentTheme"),
                    new RouterCallback<Integer>() {
                        @Override
                        public void callback(Result<Integer> result) {
                            JsonObject object = new JsonObject();
                            object.addProperty("theme", result.getData());
                            String js = "javascript:" + callback + "('" + GsonUtil.getJsonStr(object) + "');";
                            loadUrl(js);
                        }
                    });
        }


        /**
         * 获取定位信息
         */
        @JavascriptInterface
        public void getLocationInfo(final String callback) {

            //定位
            LocationHelper locationHelper = new LocationHelper(mActivity, new LocationHelper.OnLocationListener() {
                @Override
                public void onSuccess(LocationDTO locationDTO) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("latitude", locationDTO.getLatitude());
                    jsonObject.addProperty("longitude", locationDTO.getLongitude());
                    jsonObject.addProperty("course", locationDTO.getBearing());
                    jsonObject.addProperty("speed", locationDTO.getSpeed());
                    jsonObject.addProperty("altitude", locationDTO.getAltitude());
                    jsonObject.addProperty("horizontalAccuracy", locationDTO.getAccuracy());
                    //使用水平精度
                    jsonObject.addProperty("verticalAccuracy", locationDTO.getAccuracy());
                    jsonObject.addProperty("administrativeArea", locationDTO.getProvince());
                    jsonObject.addProperty("locality", locationDTO.getCity());
                    jsonObject.addProperty("subLocality", locationDTO.getDistrict());
                    jsonObject.addProperty("thoroughfare", locationDTO.getStreet());
                    jsonObject.addProperty("subThoroughfare", locationDTO.getStreetNum());
                    jsonObject.addProperty("name", locationDTO.getPoiName());

                    jsonObject.addProperty("isoCountryCode", locationDTO.getCountry());
                    jsonObject.addProperty("address", locationDTO.getAddress());
                    jsonObject.addProperty("isSuccess", true);
                    String js = "javascript:" + callback + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                    loadUrl(js);
                }

                @Override
                public void onError() {
                    if (!LocationHelper.isLocationEnable(mActivity)) {
                        showLocationSettingDialog();
                    }

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("isSuccess", false);
                    String js = "javascript:" + callback + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                    loadUrl(js);
                }

                @Override
                public void onStart() {

                }
            });
            locationHelper.requestLocation();
        }

        /**
         * 跳转界面，然后自己关闭
         */
        @JavascriptInterface
        public void openActivityAndClose(String routeStr) {
            try {
                JsonObject jsonObject = LinkUtils.urlToJsonObject(routeStr);
                Intent intent = LinkUtils.getInnerLinkIntent(mActivity, jsonObject, routeStr);
                if (intent != null) {
                    startActivityForResult(intent, 1);
                    finish();
                }
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void downFile(String url) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        @JavascriptInterface
        public void faceAuth(final String function) {
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentItemAuthCenter://method/startPageFromNotify?moduleId=ACComponentItemAuthFace"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    boolean isSuccess = result.getData();
                    if (isSuccess) {
                        String js = "javascript:" + function + "();";
                        loadUrl(js);
                    }
                }
            });
            callbackMap.put(REQUEST_CODE_FACE_AUTH + "", function);
        }

        @JavascriptInterface
        public void enterpriseInfo(String function) {
            guide("ACComponentItemAuthEnterprise", REQUEST_CODE_ENTERPRISE_INFO);
            callbackMap.put(REQUEST_CODE_ENTERPRISE_INFO + "", function);
        }

        @JavascriptInterface
        public void enterpeiseAuth(final String function) {
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentItemAuthCenter://method/startPageFromNotify?moduleId=ACComponentItemAuthEnterprise"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    boolean isSuccess = result.getData();
                }
            });
            callbackMap.put(REQUEST_CODE_ENTERPRISE_INFO + "", function);
        }

        @JavascriptInterface
        public void personalInfo(String function) {
            guide("ACComponentItemAuthPersonal", REQUEST_CODE_PERSONAL_INFO);
            callbackMap.put(REQUEST_CODE_PERSONAL_INFO + "", function);
        }

        /**
         * Shows the auth center's guide dialog for a module. On a true result it replays
         * onActivityResult with the given code, RESULT_OK and an empty Intent, which reaches the
         * matching no-argument branch.
         */
        private void guide(String moduleId, final int requestCode) {
            String url = "ACComponentItemAuthCenter://method/showGuideDialog?moduleId=" + moduleId;
            ACRouter.getACRouter().getmClient().invoke(mActivity,
                    new ACUri(url), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            boolean isSuccess = result.getData();
                            if (isSuccess) {
                                onActivityResult(requestCode, RESULT_OK, new Intent());
                            }
                        }
                    });
        }

        @JavascriptInterface
        public void personalGuide() {
            ServiceUtils.showRolesDialog(mActivity, 1, new ServiceUtils.OnServiceAccessListener() {
                @Override
                public void success() {
                    ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentLogin://method/startLoginPage"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            if (result != null) {
                                boolean isSuccess = result.getData();
                                if (isSuccess) {
                                    onActivityResult(100, RESULT_OK, new Intent());
                                }
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void legalGuide() {
            ServiceUtils.showRolesDialog(mActivity, 2, new ServiceUtils.OnServiceAccessListener() {
                @Override
                public void success() {
                    ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentLogin://method/startLoginPage"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            if (result != null) {
                                boolean isSuccess = result.getData();
                                if (isSuccess) {
                                    onActivityResult(100, RESULT_OK, new Intent());
                                }
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void showCheckInBox(final String callback) {
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentItemUserInfo://method/signin"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    boolean isSuccess = result.getData();
                    if (isSuccess) {
                        String js = "javascript:" + callback + "('{\"isSuccess\":true}');";
                        loadUrl(js);
                    } else {
                        String js = "javascript:" + callback + "('{\"isSuccess\":false}');";
                        loadUrl(js);
                    }
                }
            });
        }

        @JavascriptInterface
        public void TVPay(final String jsonStr, final String callback) {
            String str = null;
            try {
                str = "ACComponentItemTVPay://method/pay?jsonStr=" + URLEncoder.encode(jsonStr, "UTF-8");
                ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(str), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if (result.getData()) {
                            String s = result.getMsg();
                            String js = "javascript:" + callback + "('" + s + "');";
                            loadUrl(js);
                        } else {
                            String s = result.getMsg();
                            String js = "javascript:" + callback + "('" + s + "');";
                            loadUrl(js);
                        }
                    }
                });
            } catch (Exception e) {
            }
        }


        @JavascriptInterface
        public void abcPay(String payParams, final String callback) {
            String url = null;
            try {
                url = "ACComponentItemABCPay://method/callPay?payParams=" + URLEncoder.encode(payParams, "UTF-8");
                ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        String data = String.valueOf(result.getData());
                        String js = "javascript:" + callback + "('" + data + "');";
                        loadUrl(js);
                    }
                });
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void TVQuery(String jsonStr, final String callback) {
            String str = "ACComponentItemTVPay://method/query?jsonStr=" + GsonUtil.getJsonStr(LinkUtils.urlToJsonObject(jsonStr));

            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(str), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    if (result.getData()) {
                        String s = result.getMsg();
                        String js = "javascript:" + callback + "('" + s + "');";
                        loadUrl(js);
                    } else {
                        String s = result.getMsg();
                        String js = "javascript:" + callback + "('" + s + "');";
                        loadUrl(js);
                    }
                }
            });
        }

        @JavascriptInterface
        public void openScanningWithBlock(final String callback) {
            final String[] permissions = new String[]{
                    PermissionUtils.WRITE_EXTERNAL_STORAGE,
                    PermissionUtils.READ_CAMERA
            };
            PermissionUtils.requestMultiPermission(mActivity, permissions, new PermissionUtils.OnPermissionResultListener() {

                @Override
                public void onSuccess(int requestCode, String[] data) {
                    ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentItemQrcodeScan://method/startQrcodeActivity"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            Log.i("callback", "" + result);
                            boolean isSuccess = result.getData();
                            if (isSuccess) {
                                String s = result.getMsg();
                                String js = "javascript:" + callback + "('" + s + "');";
                                loadUrl(js);
                            }
                        }
                    });
                }

                @Override
                public void onCancel(int requestCode, String[] data) {

                }
            });
        }

        @JavascriptInterface
        public void openScanning() {
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentItemQrcodeScan://method/startQrcodeScan"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                }
            });
        }

        @JavascriptInterface
        public void openBaiduFace(String function) {
            //百度人脸认证
            if (ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemAuthFaceBaidu") != null) {
                String url = "ACComponentItemAuthFaceBaidu://activity/startFaceAuth?requestCode=" + REQUEST_CODE_OPEn_BAIDU_FACE;
                ACRouter.getACRouter().getmClient().invoke(H5Activity.this, new ACUri(url), new RouterCallback() {
                    @Override
                    public void callback(Result result) {
                    }
                });
                callbackMap.put(REQUEST_CODE_OPEn_BAIDU_FACE + "", function);
            } else if (ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemAuthFaceAli") != null) {
                //阿里人脸认证
                String url = "ACComponentItemAuthFaceAli://activity/validateFaceAuth?requestCode=" + REQUEST_CODE_OPEn_ALI_FACE;
                ACRouter.getACRouter().getmClient().invoke(H5Activity.this, new ACUri(url), new RouterCallback() {
                    @Override
                    public void callback(Result result) {
                        JsonObject jsonObject = new JsonObject();
                        // Result code 1 means success and adds the data's toString() as content
                        // whenever data is non-null; both branches below do the same for a String.
                        // Any other code sends result false. The 1005 entry stored below is not
                        // read by any branch in onActivityResult.
                        if (result.getCode() == 1) {
                            jsonObject.addProperty("result", true);
                            if (result.getData() != null && result.getData() instanceof String && !TextUtils.isEmpty(result.getData().toString())) {
                                jsonObject.addProperty("content", result.getData().toString());
                            } else if (result.getData() != null) {
                                jsonObject.addProperty("content", result.getData().toString());
                            }
                        } else {
                            jsonObject.addProperty("result", false);
                        }
                        String js = "javascript:" + function + "(" + GsonUtil.getJsonStr(jsonObject) + ");";
                        loadUrl(js);
                    }
                });
                callbackMap.put(REQUEST_CODE_OPEn_ALI_FACE + "", function);
            }
        }

        @JavascriptInterface
        public void faceAuthentication(final String function) {
            if (ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemAuthFaceBaidu") != null) {
                String[] permissions = new String[]{
                        PermissionUtils.READ_CAMERA,
                        PermissionUtils.WRITE_EXTERNAL_STORAGE,
                        PermissionUtils.READ_EXTERNAL_STORAGE
                };
                PermissionUtils.requestMultiPermission(mActivity, permissions, new PermissionUtils.OnPermissionResultListener() {
                    @Override
                    public void onSuccess(int requestCode, String[] data) {
                        String url = "ACComponentItemAuthFaceBaidu://activity/startFaceAuth?requestCode=" + REQUEST_CODE_FACE_AUTHENTICATION;
                        ACRouter.getACRouter().getmClient().invoke(H5Activity.this, new ACUri(url), new RouterCallback() {
                            @Override
                            public void callback(Result result) {
                            }
                        });
                        callbackMap.put(REQUEST_CODE_FACE_AUTHENTICATION + "", function);
                    }

                    @Override
                    public void onCancel(int requestCode, String[] data) {

                    }
                });
            }

        }

        /**
         * 获取手机通讯录，并选择出要发信息的
         *
         * @param callback       回调函数
         * @param existMembers   已经存在的用户“，”分割（选择器默认选择它们，并且不可取消选择）
         */
        @JavascriptInterface
        public void appSelectPhoneBook(final String callback, String existMembers) {
            String url = null;
            // An empty member list is replaced by "-1" before building the route, so the query
            // always carries a value: "" becomes existMembers=-1.
            if (TextUtils.isEmpty(existMembers)) {//  existMembers uids,uids,uids……
                existMembers = "-1";
            }
            url = "ACComponentItemEntPhoneBook://method/selectEntUsers?existMembers=" + existMembers;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url),
                    new RouterCallback<String>() {
                        @Override
                        public void callback(Result<String> result) {
                            Log.i("callback", "" + result);
                            // Only code 0 with non-empty data reaches the page. Any other code, or
                            // empty data, leaves the page function uncalled.
                            if (result.getCode() == 0) {
                                String s = result.getData();
                                if (!TextUtils.isEmpty(s)) {
                                    String js = "javascript:" + callback + "('" + s + "');";
                                    loadUrl(js);
                                }
                            }
                        }
                    });
        }

        /**
         * 控制物理返回按钮是否直接返回
         *
         * @param clckBackBtnIsFinishPage
         */
        @JavascriptInterface
        public void backBtnClickIsFinish(boolean clckBackBtnIsFinishPage) {
            // Stays in force for every later back press until the page sends false.
            H5Activity.this.clckBackBtnIsFinishPage = clckBackBtnIsFinishPage;
        }

        /**
         * 打开另一个app，并回调是否已安装
         *
         * @param function 回调函数
         * @param pkgName  需要打开的包名
         */
        @JavascriptInterface
        public void startOtherApp(String function, String pkgName) {
            //如果安装了，开启目标应用
            boolean isInstalled = SystemUtils.checkPackInfo(mActivity, pkgName);
            if (isInstalled) {
                Intent intent = getPackageManager().getLaunchIntentForPackage(pkgName);
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
            loadUrl("javascript:" + function + "('" + isInstalled + "');");
        }

        /**
         * 打开一个本地消息界面
         *
         */
        @JavascriptInterface
        public void sendCustomMessage(String userId, int type, String title, String subTitle, String param) {
            // Type is appended as a number; userId, title, subTitle and param are added to the
            // route query as given.
            String url = "ACComponentItemIMNIM://method/startChatSeedCustomMsg?userId=" + userId
                    + "&sessionType=" + type
                    + "&title=" + title
                    + "&subTitle=" + subTitle
                    + "&openParam=" + param;
            ACRouter.getACRouter().getmClient().invoke(mActivity,
                    new ACUri(url), new RouterCallback() {
                        @Override
                        public void callback(Result result) {
                        }
                    });
        }

        /**
         * 返回通知数据并关闭页面
         *
         */
        @JavascriptInterface
        public void notification(String data) {
            // Returns the page's text to the caller as the "notification" extra with RESULT_OK,
            // then closes this page.
            Intent intent = new Intent();
            intent.putExtra("notification", data);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        /**
         * 保存图片到本地
         */
        @JavascriptInterface
        public void downloadImage(final String function, String imgJson) {
            // Saves an image after storage-write permission is granted. A "url" key is preferred:
            // a background runnable downloads it. Otherwise a "base64data" key is decoded and
            // saved. fileName is optional and defaults to "". With neither key, or when permission
            // is refused, the page gets no answer.
            final JsonObject jsonObject = GsonUtil.getJsonObject(imgJson);
            PermissionUtils.requestPermission(mActivity, PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {

                @Override
                public void onSuccess(int requestCode, String[] data) {
                    if (jsonObject.get("url") != null) {
                        String fileName = jsonObject.get("fileName") != null ? jsonObject.get("fileName").getAsString() : "";
                        new Thread(new SavePicToLocalRunable(mActivity,
                                jsonObject.get("url").getAsString(),
                                mActivity.getString(R.string.appname), fileName, new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                // Success shows a toast and sends result true, failure sends
                                // result false, and any other message code is ignored. Returning
                                // false lets the Handler run its own handleMessage as well.
                                switch (msg.what) {
                                    case SavePicToLocalRunable.IMAGE_DOWN_LOAD:
                                        ToastUtils.show(mActivity, getResources().getString(R.string.save_to_local));
                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.addProperty("result", true);
                                        jsonObject.addProperty("message", "图片下载成功");
                                        String js = "javascript:" + function + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                                        loadUrl(js);
                                        break;
                                    case SavePicToLocalRunable.IMAGE_DOWN_LOAD_FAIL:
                                        JsonObject jsonObject1 = new JsonObject();
                                        jsonObject1.addProperty("result", false);
                                        jsonObject1.addProperty("message", "图片下载失败");
                                        String js1 = "javascript:" + function + "('" + GsonUtil.getJsonStr(jsonObject1) + "');";
                                        loadUrl(js1);
                                        break;
                                }
                                return false;
                            }
                        }))).start();
                    } else if (jsonObject.get("base64data") != null) {
                        String fileName = jsonObject.get("fileName") != null ? jsonObject.get("fileName").getAsString() : "";
                        new Thread(new ImageBrowserActivity.SaveBase64PicToLocalRunable(mActivity,
                                jsonObject.get("base64data").getAsString(),
                                mActivity.getString(R.string.appname), fileName, new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                switch (msg.what) {
                                    case ImageBrowserActivity.IMAGE_DOWN_LOAD:
                                        ToastUtils.show(mActivity, getResources().getString(R.string.save_to_local));
                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.addProperty("result", true);
                                        jsonObject.addProperty("message", "图片下载成功");
                                        String js = "javascript:" + function + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                                        loadUrl(js);
                                        break;
                                    case ImageBrowserActivity.IMAGE_DOWN_LOAD_FAIL:
                                        JsonObject jsonObject1 = new JsonObject();
                                        jsonObject1.addProperty("result", false);
                                        jsonObject1.addProperty("message", "图片下载失败");
                                        String js1 = "javascript:" + function + "('" + GsonUtil.getJsonStr(jsonObject1) + "');";
                                        loadUrl(js1);
                                        break;
                                }
                                return false;
                            }
                        }))).start();
                    }
                }

                @Override
                public void onCancel(int requestCode, String[] data) {

                }
            });
        }

        @JavascriptInterface
        public void launchMiniProgram(String id, String name, String path, int state) {
            if (TextUtils.equals(id, "undefined")) {
                id = "";
            }
            try {
                path = URLEncoder.encode(path, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String url = "ACComponentShare://method/launchMiniProgram?appid=" + id +
                    "&userName=" + name +
                    "&path=" + path +
                    "&miniptogramType=" + state;
            ACRouter.getACRouter().getmClient().invoke(mActivity,
                    new ACUri(url), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            boolean isSuccess = result.getData();
                        }
                    });
        }

        @JavascriptInterface
        public void wechatWithholding(String appId, String url) {
            try {
                url = URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String protocolUrl = "ACComponentShare://method/wechatWithholding?appid=" + appId + "&url=" + url;
            ACRouter.getACRouter().getmClient().invoke(mActivity,
                    new ACUri(protocolUrl), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            boolean isSuccess = result.getData();
                        }

                    });
        }

        @JavascriptInterface
        public void aliPay(String url) {
            if (url.contains("https://qr.alipay.com")) {

            }
            Intent intent = new Intent();
            intent.setClass(mActivity, H5Activity.class);
            intent.putExtra("linkUrl", url);
            intent.putExtra("KEY_OPEN_ZFB_IS_CLOSE_PAGE", true);
            mActivity.startActivity(intent);
        }

        @JavascriptInterface
        public void startRecord(String function) {
            JsonObject jsonObject = new JsonObject();
            try {
                // The pattern uses hh, the 12-hour field, so 01:05:09 and 13:05:09 on the same day
                // give the same time part, 010509.
                String fileName = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
                AudioRecorder audioRecorder = AudioRecorder.getInstance(mActivity);
                if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_START) {
                    return;
                }
                audioRecorder.createDefaultAudio(fileName);
                audioRecorder.startRecord();
                jsonObject.addProperty("result", true);
            } catch (Exception ex) {
                jsonObject.addProperty("result", false);
            }
            String js = "javascript:" + function + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
            loadUrl(js);
        }

        @JavascriptInterface
        public void pauseRecord(String function) {

            AudioRecorder audioRecorder = AudioRecorder.getInstance(mActivity);
            audioRecorder.pauseRecord();
            String js = "javascript:" + function + "();";
            loadUrl(js);
        }

        @JavascriptInterface
        public void stopRecord(final String function) {
            final AudioRecorder audioRecorder;
            final JsonObject jsonObject = new JsonObject();
            try {
                audioRecorder = AudioRecorder.getInstance(mActivity);
                audioRecorder.setListener(new RecordStreamListener() {
                    @Override
                    public void recordOfByte(byte[] data, int begin, int end) {

                    }

                    @Override
                    public void finishRecord() {

                    }

                    @Override
                    public void onRecording(byte[] data, int begin, int end) {

                    }

                    @Override
                    public void finishWavRecord() {
                        try {
                            String path = FileUtils.getWavFileAbsolutePath(audioRecorder.getFileName());
                            jsonObject.addProperty("path", path);
                            File file = new File(path);
                            FileInputStream fileInputStream = new FileInputStream(file);
                            // The buffer is sized from file.length() cast to int, so the whole
                            // file is loaded into memory at once.
                            byte[] buffer = new byte[(int) file.length()];
                            fileInputStream.read(buffer);
                            fileInputStream.close();
                            String encode = Base64Util.encodeByte(buffer);
                            jsonObject.addProperty("file", encode);
                            jsonObject.addProperty("result", true);
                            String js = "javascript:" + function + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                            loadUrl(js);
                        } catch (Exception e) {
                            jsonObject.addProperty("result", false);
                            String js = "javascript:" + function + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                            loadUrl(js);
                        }
                    }
                });
                // 先设置监听再停止：停止后合并wav在后台进行，可能在设置监听前完成
                audioRecorder.stopRecord();

            } catch (Exception e) {
                jsonObject.addProperty("result", false);
                String js = "javascript:" + function + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                loadUrl(js);
            }
        }

        @JavascriptInterface
        public String getAreaId() {
            // Returns the area id synchronously, straight into the page's call.
            return StaticApplication.getAreaId();
        }

        @JavascriptInterface
        public void openUnifyPay(String type, String payDataStr, final String functionName) {
            try {
                payDataStr = URLEncoder.encode(payDataStr, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String urlStr = "ACComponentItemYLPay://method/openUnifyPay?type=" + type + "&payDataStr=" + payDataStr;
            ACRouter.getACRouter().getmClient().invoke(mActivity,
                    new ACUri(urlStr), new RouterCallback<String>() {
                        @Override
                        public void callback(Result<String> result) {
                            JsonObject jsonObject = new JsonObject();
                            if (result.getCode() == 0) {
                                jsonObject.addProperty("result", true);
                            } else {
                                jsonObject.addProperty("result", false);
                            }
                            String json = jsonObject.toString();
                            String js = "javascript:" + functionName + "('" + json + "');";
                            loadUrl(js);
                        }
                    });
        }

        @JavascriptInterface
        public void thirdAuthAli(final String functionName, String parameter) {
            try {
                parameter = URLEncoder.encode(parameter, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String urlStr = "ACComponentItemThirdLoginAli://method/startActionAndSetParameter?" + "parameter=" + parameter;
            ACRouter.getACRouter().getmClient().invoke(mActivity,
                    new ACUri(urlStr), new RouterCallback<String>() {
                        @Override
                        public void callback(Result<String> result) {
                            String json = result.getData();
                            String js = "javascript:" + functionName + "('" + json + "');";
                            loadUrl(js);
                        }
                    });
        }

        @JavascriptInterface
        public void thirdAuthWx(String functionName) {
            String thirdLoginType = "WEIXIN";
            String urlStr = "ACComponentShare://method/thirdLogin?"
                    + "type=" + thirdLoginType;
            ACRouter.getACRouter().getmClient().invoke(mActivity,
                    new ACUri(urlStr), new RouterCallback<Map<String, String>>() {
                        @Override
                        public void callback(Result<Map<String, String>> result) {
                            JsonObject jsonObject = new JsonObject();
                            if (result.getCode() == 0) {
                                jsonObject.addProperty("result", true);
                                jsonObject.add("data", GsonUtil.getJsonObject(GsonUtil.getJsonStr(result)));
                            } else if (result.getCode() == 1) {
                                jsonObject.addProperty("result", false);
                                jsonObject.addProperty("msg", result.getMsg());
                            } else {
                                jsonObject.addProperty("result", false);
                            }
                            String json = GsonUtil.getJsonStr(jsonObject);
                            String js = "javascript:" + functionName + "('" + json + "');";
                            loadUrl(js);
                        }
                    });
        }

        /**
         * 获取app名字
         *
         * @return
         */
        @JavascriptInterface
        public String getAppName() {
            // Returns the fixed app name synchronously.
            return "citizencloud";
        }
    }

    /**
     * Registered as "app". Its one method closes the page for scripts that expect closeWebview.
     */
    private class JSCallJavaInterfaceApp extends
            JavaScriptinterface {
        private H5ActivityCommon mActivity;

        public JSCallJavaInterfaceApp(H5ActivityCommon activity) {
            super(activity);
            mActivity = activity;
        }

        /**
         * 关闭页面
         *
         */
        @JavascriptInterface
        public void closeWebview(Object data) {
            // The argument is ignored; any call closes the activity.
            mActivity.finish();
        }

    }

    /**
     * Registered as "JSCallJava". It lets a page close itself, either returning data to the caller
     * or returning nothing.
     */
    private class JSCallJavaInterface
            extends
            JavaScriptinterface {
        private H5ActivityCommon mActivity;

        public JSCallJavaInterface(H5ActivityCommon activity) {
            super(activity);
            mActivity = activity;
        }

        /**
         * 结束当前界面，并传回参数
         *
         * @param data 需要传送的参数
         */
        @JavascriptInterface
        public void callJava(String data) {
            // Sends the page's text as "result" and the inherited mShareData as "position" back to
            // the caller with RESULT_OK, then closes.
            Intent intent = new Intent();
            intent.putExtra("result", data);
            intent.putExtra("position", mShareData);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        @JavascriptInterface
        public void close() {
            finish();
        }
    }

    /**
     * A field initializer runs before onCreate, so the same instance exists for both subscribe and
     * unSubscribe. On every login status event it replays result code 100, which matches no branch
     * here and goes to the base onActivityResult, and then resets the user agent using the current
     * URL.
     */
    private RouterCallback loginCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            onActivityResult(100, RESULT_OK, new Intent());
            setUserAgent(webView.getUrl());
        }
    };

}
