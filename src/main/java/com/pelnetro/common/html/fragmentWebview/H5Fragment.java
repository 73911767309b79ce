/*
 * Hosts a web page in a WebView and exposes native features to it through several JavaScript
 * bridge objects, mainly the one registered as "android". Most bridge calls follow one round trip:
 * the page passes the name of a JavaScript function, the call stores that name in callbackMap
 * under a request code as a string, and it starts a native screen through the router or
 * startActivityForResult. onActivityResult later looks the name up by request code and calls the
 * page back by loading a "javascript:" URL built from the result. Back handling checks three flags
 * in order: clckBackBtnIsFinishPage, useJsBack and canGoBack. onCreateCustomView registers router
 * subscriptions and a keyboard layout listener, and onDestroy removes the same instances.
 */
package com.pelnetro.common.html.fragmentWebview;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.ServiceProxyManager;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.activity.SelectLocationListActivity;
import com.pelnetro.common.bean.SearchLocalBean;
import com.pelnetro.common.bigimage.ImageBrowserActivity;
import com.pelnetro.common.bigimage.ImagePreviewActivity;
import com.pelnetro.common.bigimage.SavePicToLocalRunable;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.dto.LoadUrlDTO;
import com.pelnetro.common.dto.LocationDTO;
import com.pelnetro.common.event.MainTabClickEventV2;
import com.pelnetro.common.html.CitizenBaseParams;
import com.pelnetro.common.html.EceztServiceJavaScriptinterface;
import com.pelnetro.common.html.FpdkJavaScriptinterface;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.html.MZTJavaScriptinterface;
import com.pelnetro.common.html.WebView4JSFuaction;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.BaseParamsInits;
import com.pelnetro.common.http.HeaderParamsInits;
import com.pelnetro.common.map.location.LocationHelper;
import com.pelnetro.common.pageCache.pageCache.CacheDao;
import com.pelnetro.common.pageCache.readCache.ReadCacheDao;
import com.pelnetro.common.pageCache.urlcache.UrlCacheDao;
import com.pelnetro.common.params.FaceAuthParams;
import com.pelnetro.common.record.AudioRecorder;
import com.pelnetro.common.record.FileUtils;
import com.pelnetro.common.record.RecordStreamListener;
import com.pelnetro.common.share.ShareDialogNew;
import com.pelnetro.common.utils.ApkUtils;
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
import com.pelnetro.common.versionupdater.AppVersionResultHandler;
import com.pelnetro.common.versionupdater.UpdateVersion;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;
import com.pelnetro.innochina.entity.dto.generalconfig.appversion.AppUpgradeDTO;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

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

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：H5浏览页面
 */
public class H5Fragment extends H5FragmentCommon {
    /**
     * Each request code below is also a callbackMap key once turned into a string, for example
     * 1002 becomes "1002". Codes must stay distinct, because onActivityResult picks its branch by
     * comparing the code alone.
     */
    public static final int REQUEST_CODE_OPEn_BAIDU_FACE = 1004;
    public static final int REQUEST_CODE_SELECT_ADDRESS = 1002;
    public static final int REQUEST_CODE_SELECTLOCATION = 1003;
    /**
     * Used by selectAgentEnterprise; its result hands the page the "KEY_DATA" extra as a quoted
     * string argument.
     */
    public static final int REQUEST_CODE_AGENT_SELECT = 9997;
    // 导引方法
    public static final int REQUEST_CODE_PERSONAL_INFO = 9994;
    /**
     * Shared by enterpriseInfo and enterpeiseAuth, so whichever of them ran last owns the stored
     * callback.
     */
    public static final int REQUEST_CODE_ENTERPRISE_INFO = 9995;
    /**
     * Besides onActivityResult, this key is read by the wxFaceAuth router subscription. A message
     * on the "WXMINI" topic therefore also calls back the function stored here by faceAuth or
     * launchWXMiniAuthWithPath.
     */
    public static final int REQUEST_CODE_FACE_AUTH = 9996;
    //阿里人脸识别开启接口requestCode
    public static final int REQUEST_CODE_OPEn_ALI_FACE = 1005;
    //阿里人脸识别验证接口requestCode
    public static final int REQUEST_CODE_VALIDATE_ALI_FACE = 1006;
    //百度人脸识别验证接口requestCode
    public static final int REQUEST_CODE_VALIDATE_BAIDU_FACE = 1007;
    //太仓实人认证requestCode
    public static final int REQUEST_CODE_FACE_AUTHENTICATION = 1009;

    /**
     * Shared by generateMaterial and createMaterial, and handled in the same branch as
     * REQUEST_CODE_MATERIAL_SELECT in onActivityResult.
     */
    public static final int REQUEST_CODE_MATERIAL_ADD = 9998;
    // 选择材料
    public static final int REQUEST_CODE_MATERIAL_SELECT = 9999;
    /**
     * Set to true by the bridge calls showNavigationBar, goToHomePage and getToTab; within this
     * class it is only ever written.
     */
    protected boolean forceShowNavigationBar;
    /**
     * Kept in a field so onDestroy can remove exactly the listener instance that
     * onCreateCustomView added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    /**
     * Replaced on every shareNative call; onDestroy releases only the most recent dialog.
     */
    private ShareDialogNew mShareDialog;
    /**
     * Reported to the page by isStatusBarTransparent; nothing in this class assigns it after
     * initialisation.
     */
    private boolean mStatusBarTransparent = false;
    //打开第三方是否可以用原生的返回键关闭当前页面
    private boolean canGoBack = true;

    /**
     * 根据选择的图片路径获取图片Uri
     */
    @Override
    public Uri handlePhotoResult(Intent intent) {
        // Reads the path list the chooser returns under "key_data". Only the first entry is used,
        // which matches the single-mode chooser started by openPictureChoose.
        ArrayList<String> pics = intent.getStringArrayListExtra("key_data");
        if(pics!=null&&pics.size()>0){
            String path = pics.get(0);
            File file = new File(path);

            ContentResolver localContentResolver = requireActivity().getContentResolver();
            // Asks MediaStore for the row whose _data column equals the chosen path, selecting
            // only the _ID column.
            Cursor localCursor = localContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.ImageColumns._ID }, "_data=? ",
                    new String[] { path }, null);

            if (localCursor != null && localCursor.moveToFirst()) {
                int id = localCursor.getInt(localCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                return Uri.withAppendedPath(baseUri, "" + id);
            } else if (file.exists()) {
                ContentValues localContentValues = new ContentValues();
                localContentValues.put(MediaStore.Images.ImageColumns.DATA, path);
                return requireActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
            }
        }
        // Reached when the extra is missing or empty, or when the path is neither indexed nor
        // present on disk.
        return null;
    }
    /**
     * 点击返回键是否直接关闭当前页面
     */
    boolean clckBackBtnIsFinishPage = false;

    @Override
    public void openPictureChoose(final int requestCodePhoto) {
        // Storage permission is requested before the chooser opens; the chooser itself is started
        // by class name, not by a class reference.
        PermissionUtils.requestPermission(requireActivity(), PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {
            @Override
            public void onSuccess(int requestCode, String[] permissionName) {
                Intent intent = new Intent();
                intent.setClassName(requireActivity(), "com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooserActivity");
                intent.putExtra("KEY_SINGLE_MODE", true);
                // The size limit is 10 * 1024 * 1024 = 10485760 bytes, passed to the chooser as a
                // long.
                intent.putExtra("key_max_single_size", 10 * 1024 * 1024L);
                startActivityForResult(intent, requestCodePhoto);
            }
            @Override
            public void onCancel(int requestCode, String[] permissionName) {
                // On denial, a cancelled result with null data is fed straight into
                // onActivityResult. This way the usual result handling for requestCodePhoto still
                // runs.
                onActivityResult(requestCodePhoto, Activity.RESULT_CANCELED, null);
            }
        });
    }

    /**
     * webview可返回时先返回上一页
     */
    public boolean canBackPress() {
        // Steps back one history entry and returns true; returns false without doing anything when
        // there is no WebView or no history.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackPress() {
        // The keyboard is hidden before any branch runs, so it is closed whichever way the back
        // press ends.
        SystemUtils.hideSoftInput(requireActivity(), 0);
        //直接关闭当前页面
        if (clckBackBtnIsFinishPage) {
            requireActivity().finish();
            return true;
        }
        //如果js返回，则交由web处理
        if (useJsBack) {
            // Hands the back press to the page's mui.nativeBack function. The flag is then
            // cleared, so this works once per useJsBack("true") call from the page.
            loadUrl("javascript:mui.nativeBack()");
            useJsBack = false;
            return true;
        }
        // An empty URL, a URL containing "T=CITY", or canGoBack being false (the last opened URL
        // contained "oauth/") all skip history handling and fall through to finish the activity.
        String curUrl = webView.getUrl();
        // 首页或不可返回时直接关闭页面
        if (!TextUtils.isEmpty(curUrl)
                && !curUrl.contains("T=CITY")
                && canGoBack) {
            // webview栈里面有记录
            WebBackForwardList curBackForwardList = webView.copyBackForwardList();
            // The history list is checked only to detect a login page; any exception from the
            // lookup is ignored, and control reaches super.onBackPress.
            if (curBackForwardList != null) {
                try {
                    // 最后一页为登录页时直接关闭
                    if (curBackForwardList.getSize() > 1) {
                        // Takes the last entry in the list, at index size - 1; for a list of 3
                        // entries that is index 2. Lists with a single entry skip this check.
                        String lastUrl = curBackForwardList.getItemAtIndex(curBackForwardList.getSize() - 1).getOriginalUrl();
                        // If that entry's original URL ends with "login", the whole activity
                        // closes rather than going back onto the login page.
                        if (lastUrl.endsWith("login")) {
                            requireActivity().finish();
                            return true;
                        }

                    }
                } catch (Exception e) {
                }
            }
            // In every other case the superclass decides how to go back.
            return super.onBackPress();
        }
        requireActivity().finish();
        return true;
    }

    @Override
    public boolean openUrl(String url) {
        // Any URL containing "oauth/" disables history-based back navigation until a URL without
        // it is opened.
        if (url.contains("oauth/")) {
            canGoBack = false;
        } else {
            canGoBack = true;
        }
        return super.openUrl(url);
    }

    @Override
    public void openLoginActivity(int requestCode) {
        Log.d("openLoginActivity", "openLoginActivity: " + requestCode);
        // Runs the login router method. Its Boolean result says whether the user ended up logged
        // in.
        ACRouter.getACRouter()
                .getmClient()
                .invoke(requireActivity(), new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        boolean isLogin = result.getData();
                        if (isLogin) {
                            // The user agent is rebuilt for the current URL before the result is
                            // replayed, so that later requests from the page carry the logged-in
                            // agent.
                            setUserAgent(webView.getUrl());//登录完成应该跟新userAgent
                            // Feeds a synthetic RESULT_OK with an empty Intent into
                            // onActivityResult, under the caller's request code. Any callback
                            // registered for that code then fires. Nothing happens when login did
                            // not succeed.
                            onActivityResult(requestCode, Activity.RESULT_OK, new Intent());
                        }
                    }
                });
    }

    @Override
    public void shareNative(String... stringSParam) {
        // Parameters are positional: link, title, description, icon, share id and share type. Any
        // that are missing become "". For example, a call with two arguments shares the link and
        // title, with every other field empty.
        if (stringSParam != null) {
            String linkUrl = stringSParam.length > 0 ? stringSParam[0] : "";
            String title = stringSParam.length > 1 ? stringSParam[1] : "";
            String describe = stringSParam.length > 2 ? stringSParam[2] : "";
            String iconLink = stringSParam.length > 3 ? stringSParam[3] : "";
            String shareId = stringSParam.length > 4 ? stringSParam[4] : "";
            String shareType = stringSParam.length > 5 ? stringSParam[5] : "";
            // The offered channels are fixed here in this order, whatever the page asks for.
            List<String> types = new ArrayList<>();
            types.add("wechatCircle");
            types.add("wechat");
            types.add("qq");
            types.add("weibo");
            types.add("copyUrl");
            mShareDialog = new ShareDialogNew(requireActivity(), title, describe, iconLink, linkUrl, types, 4);
            mShareDialog.setOnSuccessListener(new ShareDialogNew.OnSuccessListener() {
                @Override
                public void success(String clientResultStr) {
                    // The client result is inserted into the script unquoted, so the page receives
                    // it as a JavaScript expression, not as a string.
                    webView.loadUrl("javascript:shareOkBox(" + clientResultStr + ")");
                }
            });
            mShareDialog.setShareType(shareType);//分享类型
            mShareDialog.setShareId(shareId);//分享id
            mShareDialog.show();
        }
    }
    /** -------------------------------------------------- 处理返回值 开始 -------------------------------------------------- */
    /**
     * 存入WebView调用Native方法的callback
     */
    public Map<String, String> callbackMap = new HashMap<String, String>();
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are turned into string keys. Entries stay in the map after use and are
        // replaced only by the next registration under the same code. When no name is stored,
        // function is null, and most branches below check for an empty name.
        String keyCode = requestCode + "";
        String function = callbackMap.get(keyCode);
        // Address results need RESULT_OK, a stored function name and non-null data. The address
        // extra is passed inside single quotes, so the page receives it as a string.
        if (requestCode == REQUEST_CODE_SELECT_ADDRESS && resultCode == Activity.RESULT_OK && !StringUtil.isEmpty(function)) {
            if (data == null)
                return;
            loadUrl("javascript:" + function + "('" + data.getStringExtra("KEY_USER_ADDRESS_DTO") + "');");
        }
        // This is a separate if, not part of the chain below. Material select and material add
        // results both pass "KEY_DATA" as a quoted string.
        if ((requestCode == REQUEST_CODE_MATERIAL_SELECT || requestCode == REQUEST_CODE_MATERIAL_ADD) && resultCode == Activity.RESULT_OK && !StringUtil.isEmpty(function)) {
            if (data == null)
                return;
            loadUrl("javascript:" + function + "('" + data.getStringExtra("KEY_DATA") + "');");
        }
        // Start of the if/else chain; each request code matches at most one branch from here on.
        if (requestCode == REQUEST_CODE_AGENT_SELECT) {
            if (resultCode == Activity.RESULT_OK && !StringUtil.isEmpty(function)) {
                if (data == null)
                    return;
                loadUrl("javascript:" + function + "('" + data.getStringExtra("KEY_DATA") + "');");
            }
        } else if (requestCode == REQUEST_CODE_FACE_AUTH) {
            if (resultCode == Activity.RESULT_OK && !StringUtil.isEmpty(function)) {
                loadUrl("javascript:" + function + "();");
            }
        } else if (requestCode == REQUEST_CODE_ENTERPRISE_INFO) {
            if (resultCode == Activity.RESULT_OK && !StringUtil.isEmpty(function)) {
                loadUrl("javascript:" + function + "();");
            }
        } else if (requestCode == REQUEST_CODE_PERSONAL_INFO) {
            if (resultCode == Activity.RESULT_OK && !StringUtil.isEmpty(function)) {
                loadUrl("javascript:" + function + "();");
            }
        } else if (requestCode == REQUEST_CODE_SELECTLOCATION) { // 位置查询返回
            if (resultCode == Activity.RESULT_OK) {
                String locationJson = data.getStringExtra("KEY_DATA");
                JsonObject jsonObject = GsonUtil.getJsonObject(locationJson);
                if (jsonObject.get("adCode") != null) {
                    jsonObject.addProperty("orgCode", (jsonObject.get("adCode") != null ? jsonObject.get("adCode").getAsString() : ""));
                } else {
                    jsonObject.addProperty("orgCode", "");
                }
                if (jsonObject.get("title") != null) {
                    jsonObject.addProperty("address", (jsonObject.get("title") != null ? jsonObject.get("title").getAsString() : ""));
                } else {
                    jsonObject.addProperty("address", "");
                }
                if (jsonObject.get("snippet") != null && !TextUtils.isEmpty(jsonObject.get("snippet").getAsString())) {
                    jsonObject.addProperty("districtDetail", (jsonObject.get("snippet") != null ? jsonObject.get("snippet") : jsonObject.get("title")).getAsString());
                } else {
                    jsonObject.addProperty("districtDetail", jsonObject.get("title").getAsString());
                }
                // The object is passed unquoted, as an object literal. Unlike most callbacks here,
                // this one does not check that a function name is stored.
                loadUrl("javascript:" + function + "(" + jsonObject.toString() + ");");
            }
        } else if (requestCode == REQUEST_CODE_OPEn_BAIDU_FACE) { // 人脸识别
            if (resultCode == Activity.RESULT_OK) {
                JsonObject json = new JsonObject();
                ArrayList<String> result = data.getStringArrayListExtra(
                        "KEY_DATA");
                // With at least one captured picture, the list is posted to the recognition
                // endpoint, and the server's Boolean overwrites the provisional true. With no
                // pictures, the page gets result false straight away.
                if (result != null && result.size() > 0) {
                    json.addProperty("result", true);
                    String url = CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/baiduface-recognition");
                    FaceAuthParams faceAuthParams = new FaceAuthParams();
                    faceAuthParams.setPicList(result);
                    // The loading message and the value 20_000 are passed straight to
                    // AppHttpUtils.postJson. Failure callbacks are not overridden here, so only
                    // success calls the page back.
                    AppHttpUtils.postJson(requireActivity(),
                            url,
                            faceAuthParams,
                            new AppHttpResultHandler<Boolean>() {
                                @Override
                                public void onSuccess(Boolean isSuccess, JsonObject response) {
                                    json.addProperty("result", isSuccess);
                                    String functionCall = "javascript:" + function + "(" + GsonUtil.getJsonStr(json) + ");";
                                    loadUrl(functionCall);
                                }
                            }, "正在进行证件识别", 20_000);
                } else {
                    json.addProperty("result", false);
                    loadUrl("javascript:" + function + "(" + GsonUtil.getJsonStr(json) + ");");
                }
            }
        } else if (requestCode == REQUEST_CODE_VALIDATE_ALI_FACE) { //阿里人脸验证
            if (resultCode == Activity.RESULT_OK) {
                JsonObject json = new JsonObject();
                // Null data is reported as isInstall false. Otherwise the "KEY_DATA" extra is
                // parsed into a JSON object, and isInstall true is added to it.
                if (data == null) {
                    json.addProperty("isInstall", false);
                } else {
                    String resultForalipay = data.getStringExtra("KEY_DATA");
                    json = GsonUtil.jsonToBean(resultForalipay, JsonObject.class);
                    json.addProperty("isInstall", true);
                }
                loadUrl("javascript:" + function + "(" + GsonUtil.getJsonStr(json) + ");");
            }
        } else if (requestCode == REQUEST_CODE_VALIDATE_BAIDU_FACE) {
            if (resultCode == Activity.RESULT_OK) {
                JsonObject json = new JsonObject();
                // Here null data means the user cancelled, so the page receives cancle true.
                // Otherwise the parsed result gets cancle false.
                if (data == null) {
                    //人脸识别取消
                    json.addProperty("cancle", true);
                } else {
                    String resultForalipay = data.getStringExtra("KEY_DATA");
                    json = GsonUtil.jsonToBean(resultForalipay, JsonObject.class);
                    json.addProperty("cancle", false);
                }
                loadUrl("javascript:" + function + "(" + GsonUtil.getJsonStr(json) + ");");
            }
        } else if (requestCode == REQUEST_CODE_FACE_AUTHENTICATION) {
            if (resultCode == Activity.RESULT_OK) {
                JsonObject json = new JsonObject();
                ArrayList<String> result = data.getStringArrayListExtra(
                        "KEY_DATA");
                // Face authentication needs at least one captured image path; otherwise the page
                // gets result false without any request being sent.
                if (result != null && result.size() > 0) {
                    json.addProperty("result", true);
                    String url = CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/taicang-real-people-auth-to-third");
                    FaceAuthParams faceAuthParams = new FaceAuthParams();
                    if (result != null && result.size() > 0) {
                        ArrayList<String> picList = new ArrayList<>();
                        // Each image is read as a Base64 string and its file is deleted once read.
                        // A failure on one path is skipped, so picList can hold fewer entries than
                        // result.
                        for (String path : result) {
                            try {
                                String base64Str = UniversalImageLoaderUtils.getImageStr(path);
                                picList.add(base64Str);
                                File file = new File(path);
                                if (file.exists()) {
                                    file.delete();
                                }
                            } catch (Exception e) {

                            }
                        }
                        faceAuthParams.setPicList(picList);
                    }
                    AppHttpUtils.postJson(requireActivity(),
                            url,
                            faceAuthParams,
                            new AppHttpResultHandler<Object>() {
                                @Override
                                public void onSuccess(Object data, JsonObject response) {
                                    json.addProperty("result", true);
                                    // The response data is stringified, and its double quotes are
                                    // removed. For example, "\"abc\"" becomes abc before it is
                                    // sent back under base64.
                                    json.addProperty("base64", data.toString().replace("\"", ""));
                                    String functionCall = "javascript:" + function + "(" + GsonUtil.getJsonStr(json) + ");";
                                    loadUrl(functionCall);
                                }

                                // Both failure hooks only delegate to the default handler, so a
                                // failed request gives the page no callback.
                                @Override
                                public boolean onSysFail(JsonObject error) {
                                    return super.onSysFail(error);

                                }

                                @Override
                                public boolean onFail(JsonObject error) {
                                    return super.onFail(error);

                                }
                            }, "正在进行识别", 20_000);
                } else {
                    json.addProperty("result", false);
                    loadUrl("javascript:" + function + "(" + GsonUtil.getJsonStr(json) + ");");
                }

            }
        }
        // Runs last for every request code, including codes handled above and synthetic results
        // such as code 100 from personalGuide and legalGuide.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /** -------------------------------------------------- 处理返回值 结束 -------------------------------------------------- */

    @Override
    public View onCreateCustomView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        // The superclass call creates rootView and webView. Everything below uses them, so it must
        // run first.
        super.onCreateCustomView(inflater, container, savedInstanceState);
        // Lets page content draw behind the status and navigation bars while keeping a stable
        // layout.
        requireActivity().getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is switched on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((requireActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            // Status bar icons are set from whether the toolbar's left colour is dark, so they
            // stay readable on it.
            if (ColorUtils.isDark(requireActivity(), R.color.toolbarBGColorLeft)) {
                StatusBarUtil.StatusBarDarkMode(requireActivity(), false);
            } else {
                StatusBarUtil.StatusBarLightMode(requireActivity(), false);
            }
        }
        //注册登录成功失败
        ACRouter.getACRouter()
                .getmClient()
                .subscribe("ACComponentLogin", "loginStatusChanged", routerloginCallback);
        // Mixed content is allowed in compatibility mode, which only matters from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings()
                    .setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Pages are always fetched from the network instead of the WebView cache.
        webView.getSettings()
                .setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Lets media on the page start playing without a user tap.
        webView.getSettings()
                .setMediaPlaybackRequiresUserGesture(false);
        // Subscribes wxFaceAuth so a "WXMINI" share-component message can call the page back;
        // onDestroy unsubscribes the same instance.
        ACRouter.getACRouter()
                .getmClient()
                .subscribe("ACComponentShare", "WXMINI", wxFaceAuth);

        // Tracks the soft keyboard from the visible window frame. keyHeight = screenHeight -
        // rect.bottom. For example, 2340 - 1500 = 840, so the WebView height becomes 1500. A value
        // of 0 or less restores -1, which is MATCH_PARENT.
        mGlobalLayoutListener = () -> {
            Rect rect = new Rect();
            // 获取当前页面窗口的显示范围
            rootView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = SystemUtils.getScreenHeight(requireContext());
            int keyHeight = screenHeight - rect.bottom;
            int oldHeight = webView.getLayoutParams().height;
            if (keyHeight > 0) {
                webView.getLayoutParams().height = screenHeight - keyHeight;
            } else {
                webView.getLayoutParams().height = -1;
            }
            //高度变化时重新调整WebView的高度（每次都设置会不停地重新布局）
            if (webView.getLayoutParams().height != oldHeight) {
                // Re-applying the same params object is what makes the new height take effect.
                webView.setLayoutParams(webView.getLayoutParams());
            }
        };
        // Registered on rootView, so it fires on every global layout pass of the page.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        return rootView;
    }
    /**
     * Any "WXMINI" message calls the function stored under REQUEST_CODE_FACE_AUTH with no
     * arguments; the message payload is not read. With no stored name, nothing happens.
     */
    private RouterCallback wxFaceAuth = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> phone) {
            String function = callbackMap.get(REQUEST_CODE_FACE_AUTH + "") != null
                    ? callbackMap.get(REQUEST_CODE_FACE_AUTH + "")
                    : "";
            if (!StringUtil.isEmpty(function)) {
                String fcall = "javascript:" + function + "();";
                loadUrl(fcall);
            }
        }
    };


    @Override
    public void onDestroy() {
        // Releases the last share dialog, then detaches the keyboard listener before the
        // superclass tears the view down.
        if (mShareDialog != null) {
            mShareDialog.release();
        }
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        super.onDestroy();
        //清除WebView缓存
        clearWebViewCache();
        // Cache clearing and keyboard hiding run after super.onDestroy; clearWebViewCache checks
        // webView for null first.
        SystemUtils.hideSoftInput(requireActivity(), 0);
        //取消登录成功失败注册
        ACRouter.getACRouter()
                .getmClient()
                .unSubscribe("ACComponentLogin", "loginStatusChanged", routerloginCallback);
        // Both router subscriptions are removed with the same callback instances that
        // onCreateCustomView registered.
        ACRouter.getACRouter()
                .getmClient()
                .unSubscribe("ACComponentShare", "WXMINI", wxFaceAuth);
    }


    /**
     * 清除WebView的历史、表单数据及缓存
     */
    private void clearWebViewCache() {
        // Clears history and form data, and clears the cache including files on disk, because the
        // argument is true.
        if (webView != null) {
            webView.clearHistory();
            webView.clearFormData();
            webView.clearCache(true);
        }
    }

    /**
     * An empty handler, kept as a field so the same instance can be subscribed in
     * onCreateCustomView and unsubscribed in onDestroy.
     */
    private RouterCallback routerloginCallback = new RouterCallback<String>() {
        @Override
        public void callback(RouterCallback.Result<String> result) {

        }
    };


    /**
     * JS交互接口
     */
    @Override
    protected void addJavascriptInterface(WebView webView) {
        // The superclass bridges are registered first, then the ones below, each under the
        // JavaScript name given as the second argument.
        super.addJavascriptInterface(webView);
        webView.addJavascriptInterface(new JavaScriptinterfaceNew(this), "android");
        webView.addJavascriptInterface(new JSCallJavaInterface(this), "JSCallJava");
        webView.addJavascriptInterface(new JSCallJavaInterfaceApp(this), "app");
        webView.addJavascriptInterface(new MZTJavaScriptinterface(requireActivity()), "fjbsHtmlMobileSdk");
        webView.addJavascriptInterface(new WebView4JSFuaction(requireActivity(), webView), "webViewFuaction");
        // The router may supply another object for the "fjbsHtmlMobileSdk" name. A String result
        // means there is none. Otherwise the object's declared setWebView(WebView) is called by
        // reflection, and the object is registered under the same name as the one added above.
        ACRouter.getACRouter()
                .getmClient()
                .invoke(requireActivity(), new ACUri("ACComponentItemAuthMZT://method/getJavascriptInterface"), new RouterCallback<Object>() {
                    @Override
                    public void callback(Result<Object> result) {
                        Object mztJavaScriptInterface = result.getData();
                        if (mztJavaScriptInterface != null) {
                            if (mztJavaScriptInterface instanceof String) {
                                return;
                            }
                            try {
                                Class<?> cl = mztJavaScriptInterface.getClass();
                                Method setWebViewMethod = cl.getDeclaredMethod("setWebView",
                                        WebView.class);
                                setWebViewMethod.setAccessible(true);
                                setWebViewMethod.invoke(mztJavaScriptInterface, webView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            webView.addJavascriptInterface(mztJavaScriptInterface, "fjbsHtmlMobileSdk");
                        }
                    }
                });
        webView.addJavascriptInterface(new EceztServiceJavaScriptinterface(requireActivity(), webView), "LWonline");
        // An extra "AppMallJavaScript" bridge is added only when the configured link URL contains
        // one specific host.
        if (!StringUtil.isEmpty(mLinkUrl) && mLinkUrl.contains("fpdk.jss.com.cn")) {
            FpdkJavaScriptinterface fpdkInterface = new FpdkJavaScriptinterface(requireActivity());
            webView.addJavascriptInterface(fpdkInterface, "AppMallJavaScript");
        }
    }

    /**
     * 提示前往系统设置开启定位
     */
    public void showLocationSettingDialog() {
        // Returns without a dialog when the activity is already destroyed.
        if (requireActivity().isDestroyed()) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(requireActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("定位权限被拒绝，请在设置中开启");
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location settings; an exception is ignored if no activity can
                // handle the action.
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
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
            // resumeTimers applies to the WebView's JavaScript timers in general, not only to this
            // page.
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected String initLinkUrl() {
        // Returns an empty default link; the URL comes from elsewhere.
        return "";
    }

    @Override
    public void onPageFinish() {
    }

    /**
     * 设置H5Fragment对应的JSBridge Hybrid方法
     */
    public class JavaScriptinterfaceNew extends JavaScriptinterface {

        /**
         * The same fragment passed to the superclass. It is used to reach the hosting activity
         * from bridge calls.
         */
        private H5FragmentCommon mActivity;

        public JavaScriptinterfaceNew(H5FragmentCommon activity) {
            super(activity);
            mActivity = activity;
        }

        /**
         * 隐藏顶部导航栏
         */
        @JavascriptInterface
        public int hideNavbarV2() {
            // The title bar is hidden through the handler message, not by touching views directly.
            // The returned status bar height lets the page pad its own header.
            mHandler.sendEmptyMessage(TITLE_BAR_HIDE);
            return CommonFragment.getStatusBarHeight(mActivity.requireActivity());
        }

        @JavascriptInterface
        public boolean isRooted() {
            return SystemUtils.isRooted();
        }

        /**
         * 获取客户端参数
         */
        @JavascriptInterface
        public String getClientParams() {
            // Client params are serialised and parsed back to get an editable JsonObject.
            // macAddress is then added before the object is returned as a string.
            JsonObject params = GsonUtil.getJsonObject(GsonUtil.getJsonStr(HeaderParamsInits.getInstance(mActivity.requireActivity())
                    .getBaseParams()
                    .getClientParams()));
            params.addProperty("macAddress", SystemUtils.getDeviceMacAddress(mActivity.requireActivity()));
            return GsonUtil.getJsonStr(params);
        }
        /**
         * 手机上是否安装百度或者高德地图
         */
        @JavascriptInterface
        public boolean isInstallMapApp() {
            return NavigationUtils.isInstallMapApp(mActivity.requireActivity());
        }

        /**
         * 加载url，可附带请求头
         */
        @JavascriptInterface
        public void loadUrl(String data) {
            // Accepts either a JSON object with url and headers, which is loaded on the UI thread
            // with those headers, or plain text. If parsing throws or gives no url, the raw string
            // goes to the fragment's loadUrl. The unqualified loadUrl calls in this class's
            // callbacks resolve to this method, so their "javascript:" strings also pass through
            // this check.
            try {
                //兼容新旧接口
                LoadUrlDTO loadUrlDTO = GsonUtil.jsonToBean(data, LoadUrlDTO.class);
                if (loadUrlDTO != null && !TextUtils.isEmpty(loadUrlDTO.getUrl())) {
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(loadUrlDTO.getUrl(), loadUrlDTO.getHeaders());
                        }
                    });

                } else {
                    H5Fragment.this.loadUrl(data);
                }
            } catch (Exception e) {
                H5Fragment.this.loadUrl(data);
            }

        }

        @JavascriptInterface
        public void handleAdLinks(String parm) {
            LinkUtils.handleAdLinks(mActivity.requireActivity(), parm);
        }

        /**
         * 图片浏览
         *
         * @param json 浏览参数
         *             {
         *             "index":0
         *             "pictures":[ "http://www.example.com/1.png", "http://www.example.com/2.png" ]
         *             }
         */
        @JavascriptInterface
        public void photoBroswer(String json) {
            // Expects "index" and "pictures" keys; invalid JSON that parses to null returns early.
            // index is the starting position, so 1 opens the second picture.
            JsonObject currentJson = GsonUtil.getJsonObject(json);
            if (currentJson == null)
                return;
            List<String> pictures = new ArrayList<>();
            int index = currentJson.get("index").getAsInt();
            JsonArray picsJson = currentJson.get("pictures").getAsJsonArray();
            for (JsonElement jsonElement : picsJson) {
                pictures.add(jsonElement.getAsString());
            }
            ImagePreviewActivity.startAction(mActivity.requireActivity(), index, pictures);
        }

        @JavascriptInterface
        public boolean isStatusBarTransparent() {
            return mStatusBarTransparent;
        }

        /**
         * 选择省市区街道用户地址
         */
        @JavascriptInterface
        public void selectAddress(String function) {
            // The route carries requestCode 1002, so the address page's result comes back to
            // onActivityResult. The function name is stored after the launch and is read only when
            // that result arrives.
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(),
                            new ACUri("ACComponentItemAddress://activity/startPage?KEY_TYPE=1&requestCode=" + REQUEST_CODE_SELECT_ADDRESS),
                            new RouterCallback() {
                                @Override
                                public void callback(Result result) {
                                    result.getData().equals("");
                                }
                            });
            callbackMap.put(REQUEST_CODE_SELECT_ADDRESS + "", function);
        }

        /**
         * 选在当前位置附近位置列表
         */
        @JavascriptInterface
        public void selectLocalAddress(String queryValue, String function) {
            // Searches by keyword. It shares code 1003 with selectLocalAddressByLatAndLng, so the
            // function name from the latest of the two calls is the one used.
            SearchLocalBean searchLocalBean = new SearchLocalBean();
            searchLocalBean.setKeyName(queryValue);
            SelectLocationListActivity.startAction(mActivity.requireActivity(), REQUEST_CODE_SELECTLOCATION, searchLocalBean);
            callbackMap.put(REQUEST_CODE_SELECTLOCATION + "", function);
        }

        /**
         * 查询当前位置附近位置列表
         */
        @JavascriptInterface
        public void selectLocalAddressByLatAndLng(String function, double lat, double lng) {
            // Same flow as selectLocalAddress, but searches around the given coordinates with an
            // empty keyword.
            SearchLocalBean searchLocalBean = new SearchLocalBean("", lat, lng, REQUEST_CODE_SELECTLOCATION);
            SelectLocationListActivity.startAction(mActivity.requireActivity(), REQUEST_CODE_SELECTLOCATION, searchLocalBean);
            callbackMap.put(REQUEST_CODE_SELECTLOCATION + "", function);
        }

        /**
         * 选择材料
         */
        @JavascriptInterface
        public void selectMaterial(String function) {
            // With no department given, Long.MAX_VALUE is passed as KEY_DATA.
            String appDepartmentId = Long.MAX_VALUE + "";
            String mUrl =
                    "ACComponentItemMaterial://activity/startMaterialSelectListActivity?KEY_DATA=" + appDepartmentId + "&requestCode=" + REQUEST_CODE_MATERIAL_SELECT;
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri(mUrl), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean value = result.getData();
                        }
                    });
            callbackMap.put(REQUEST_CODE_MATERIAL_SELECT + "", function);
        }

        /**
         * 选择材料
         */
        @JavascriptInterface
        public void selectMaterial(String function, String deptId) {
            // deptId goes through Long.valueOf. A non-numeric value throws before the launch and
            // before the callback is stored, and a value like "0012" is sent as 12.
            String appDepartmentId = deptId;
            String mUrl = "ACComponentItemMaterial://activity/startMaterialSelectListActivity?KEY_DATA="
                    + Long.valueOf(appDepartmentId) + "&requestCode=" + REQUEST_CODE_MATERIAL_SELECT;
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri(mUrl), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean value = result.getData();
                        }
                    });
            callbackMap.put(REQUEST_CODE_MATERIAL_SELECT + "", function);
        }

        /**
         * 生成材料
         */
        @JavascriptInterface
        public void generateMaterial(String function, String deptId) {
            // Opens the material list with adding enabled and name editing disabled.
            // createMaterial uses the opposite pair of flags under the same request code.
            String appDepartmentId = deptId;
            String mUrl = "ACComponentItemMaterial://activity/startMaterialListActivity?KEY_OPEN_ADD=true&KEY_OPEN_ADD_NAME_EDIT=false&KEY_DATA=" + Long.valueOf(appDepartmentId)
                    + "&requestCode=" + REQUEST_CODE_MATERIAL_ADD;
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri(mUrl), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean value = result.getData();
                        }
                    });
            callbackMap.put(REQUEST_CODE_MATERIAL_ADD + "", function);
        }

        /**
         * 生成材料
         */
        @JavascriptInterface
        public void createMaterial(String function, String deptId) {
            String appDepartmentId = deptId;
            String mUrl = "ACComponentItemMaterial://activity/startMaterialListActivity?KEY_OPEN_ADD=false&KEY_OPEN_ADD_NAME_EDIT=true&KEY_DATA=" + Long.valueOf(appDepartmentId)
                    + "&requestCode=" + REQUEST_CODE_MATERIAL_ADD;
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri(mUrl), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean value = result.getData();
                        }
                    });
            callbackMap.put(REQUEST_CODE_MATERIAL_ADD + "", function);
        }

        /**
         * 将指定信息复制到粘贴板中
         */
        @JavascriptInterface
        public boolean copyToClipboard(String content) {
            // Empty or null content leaves the clipboard untouched and returns false.
            ClipboardManager cmb = (ClipboardManager)mActivity.requireActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (!TextUtils.isEmpty(content)) {
                cmb.setText(content);
                return true;
            }
            return false;
        }

        /**
         * 获取登陆所需参数
         */
        @JavascriptInterface
        public String getBaseParams() {
            // BaseParams is filled by BaseParamsInits. Four of its fields are then copied, and the
            // org code is read from SharedPreferences key "KEY_ORG_CODE", defaulting to "".
            BaseParams mBaseParams = new BaseParams();
            BaseParamsInits.getInstance(mActivity.requireActivity())
                    .initParms(mBaseParams);
            CitizenBaseParams citizenBaseParams = new CitizenBaseParams();
            citizenBaseParams.setSiteAreaCode(mBaseParams.getSiteAreaCode());
            citizenBaseParams.setAppId(mBaseParams.getAppId());
            citizenBaseParams.setSiteId(mBaseParams.getSiteId());
            citizenBaseParams.setAuthType(CommonConfig.H5_T_CONFIG_VALUE);
            citizenBaseParams.setOrgCode((String)SharedPreferencesUtil.get(mActivity.requireActivity(), "KEY_ORG_CODE", ""));
            return GsonUtil.getJsonStr(citizenBaseParams);
        }

        @JavascriptInterface
        public void navigation(String content) {
            try {
                // All four keys are required; a missing one throws, the exception is swallowed,
                // and nothing opens. openThirdNavi takes latitude before longitude, the reverse of
                // the JSON field order.
                JsonObject jsonObject = GsonUtil.getJsonObject(content);
                String nLon = jsonObject.get("startLng").getAsString();
                String nLat = jsonObject.get("startLat").getAsString();
                String dLon = jsonObject.get("endLng").getAsString();
                String dLat = jsonObject.get("endLat").getAsString();
                NavigationUtils.openThirdNavi(mActivity.requireActivity(), nLat, nLon, dLat, dLon);
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void openDial(String phone) {
            // ACTION_DIAL only opens the dialer with the number filled in; NEW_TASK lets it start
            // as a separate task.
            Intent intentDail = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intentDail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentDail);
        }

        /**
         * 选择代办企业
         */
        @JavascriptInterface
        public void selectAgentEnterprise(String function) {
            // The route carries requestCode 9997, so the chosen enterprise returns through the
            // REQUEST_CODE_AGENT_SELECT branch of onActivityResult.
            String mUrl = "ACComponentItemEnterpriseAgent://activity/startAgentSelectListPage?requestCode=" + REQUEST_CODE_AGENT_SELECT;
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri(mUrl), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean value = result.getData();
                        }
                    });
            callbackMap.put(REQUEST_CODE_AGENT_SELECT + "", function);
        }

        @JavascriptInterface
        public void openActivityByRoute(String route) {
            //只响应本应用的页面
            if (!CommonConfig.isAppUrl(mPageUrl)) {
                // Routes are opened only when the current page URL passes CommonConfig.isAppUrl;
                // for any other page the call does nothing.
                return;
            }
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri(route), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean value = result.getData();
                        }
                    });
        }

        @JavascriptInterface
        public void openAliFaceWithIDcard(String info, String function) {
            // Login runs first. Only when it succeeds are name and idCard read from info, with
            // missing keys becoming "". The validation route is started only if the
            // "ACComponentItemAuthFaceAli" service proxy exists, and the callback is stored only
            // in that case.
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(requireActivity(), new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean isLogin = result.getData();
                            if (isLogin) {
                                JsonObject jsonObject = GsonUtil.getJsonObject(info);
                                String name = jsonObject.get("name") == null ? "" : jsonObject.get("name")
                                        .getAsString();
                                String idCard = jsonObject.get("idCard") == null ? "" : jsonObject.get("idCard")
                                        .getAsString();
                                Object serviceProxy = ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemAuthFaceAli");
                                if (serviceProxy != null) {
                                    String url = "ACComponentItemAuthFaceAli://activity/startValidateAuth?name=" + name + "&idCard=" + idCard + "&requestCode=" + REQUEST_CODE_VALIDATE_ALI_FACE;
                                    ACRouter.getACRouter()
                                            .getmClient()
                                            .invoke(requireActivity(), new ACUri(url), new RouterCallback<Object>() {
                                                @Override
                                                public void callback(RouterCallback.Result<Object> result) {
                                                }
                                            });
                                    callbackMap.put(REQUEST_CODE_VALIDATE_ALI_FACE + "", function);
                                }
                            }
                        }
                    });
        }

        @JavascriptInterface
        public void openAliFaceWithCurrentUser(String function) {
            // Same flow as openAliFaceWithIDcard, but with empty name and idCard; the result
            // returns under REQUEST_CODE_VALIDATE_ALI_FACE.
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(requireActivity(), new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean isLogin = result.getData();
                            if (isLogin) {
                                Object serviceProxy = ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemAuthFaceAli");
                                if (serviceProxy != null) {
                                    String url = "ACComponentItemAuthFaceAli://activity/startValidateAuth?name=" + "" + "&idCard=" + "" + "&requestCode=" + REQUEST_CODE_VALIDATE_ALI_FACE;
                                    ACRouter.getACRouter()
                                            .getmClient()
                                            .invoke(requireActivity(), new ACUri(url), new RouterCallback<Object>() {
                                                @Override
                                                public void callback(RouterCallback.Result<Object> result) {
                                                    JsonObject json = new JsonObject();
                                                }
                                            });
                                    callbackMap.put(REQUEST_CODE_VALIDATE_ALI_FACE + "", function);
                                }
                            }
                        }
                    });
        }


        /**
         * 跳转预约详情页
         *
         * @param thirdAppId      App_code
         * @param appDepartmentId appId
         * @param id              预约id
         */
        @JavascriptInterface
        public void appointmentService(String thirdAppId, String appDepartmentId, String id) {
            // The three ids go into the route query as given, without URL encoding.
            String url = "ACComponentItemReservation://method/startReservationDetailAction?thirdAppId=" + thirdAppId + "&appDepartmentId=" + appDepartmentId
                    + "&id=" + id;
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri(url), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean value = result.getData();
                        }
                    });
        }


        @JavascriptInterface
        public void onlineProcessing(String serviceId, String lineId) {
            // lineId is sent as the mode parameter and serviceId as serviceId.
            String url = "ACComponentItemGovService://method/onlineProcessing?mode=" + lineId + "&serviceId=" + serviceId;
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri(url), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean value = result.getData();
                        }
                    });
        }

        /**
         * host app 中跳转到pdf预览页面
         *
         * @param title 如 top bar 的title
         * @param url   pdf地址
         */

        @JavascriptInterface
        public void openPDF(String title, String url) {
            // The PDF URL and title go into the route query as given, without URL encoding.
            String mUrl = "ACComponentItemMaterial://activity/startPDFActivity?KEY_DATA=" + url + "&key_activity_title=" + title;
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri(mUrl), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean value = result.getData();
                        }
                    });
        }

        /**
         * 用户js控制返回事件
         *
         * @param jsBackParams 常规 true false 用来控制
         */
        @JavascriptInterface
        public void useJsBack(String jsBackParams) {
            // A null or empty value leaves the flag unchanged. Any value other than "true" clears
            // it, and onBackPress clears it again after one use.
            if (!StringUtil.isEmpty(jsBackParams)) {
                if ("true".equals(jsBackParams)) {
                    H5Fragment.this.useJsBack = true;
                } else {
                    H5Fragment.this.useJsBack = false;
                }
            }
        }

        @JavascriptInterface
        public void getLocationCoordinate(String function) {
            // Requests one location fix. Both paths call the page with a single-quoted JSON
            // string, so the page has to parse it.
            new LocationHelper(mActivity.requireActivity(), new LocationHelper.OnLocationListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(LocationDTO locationDTO) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("latitude", locationDTO.getLatitude());
                    jsonObject.addProperty("longitude", locationDTO.getLongitude());
                    // course carries the bearing. Both accuracy fields carry the same getAccuracy
                    // value.
                    jsonObject.addProperty("course", locationDTO.getBearing());
                    jsonObject.addProperty("speed", locationDTO.getSpeed());
                    jsonObject.addProperty("altitude", locationDTO.getAltitude());
                    jsonObject.addProperty("horizontalAccuracy", locationDTO.getAccuracy());
                    jsonObject.addProperty("verticalAccuracy", locationDTO.getAccuracy());
                    jsonObject.addProperty("isSuccess", true);
                    String loadUrl = "javascript:" + function + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                    loadUrl(loadUrl);
                }

                @Override
                public void onError() {
                    // When location services are off, the settings dialog is shown, and the page
                    // still gets isSuccess false.
                    if (!LocationHelper.isLocationEnable(mActivity.requireActivity())) {
                        showLocationSettingDialog();
                    }
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("isSuccess", false);
                    String loadUrl = "javascript:" + function + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                    loadUrl(loadUrl);
                }
            }).requestLocation();
        }

        @JavascriptInterface
        public void getCurrentTheme(String function) {
            // Asks the skin component for the current theme value and returns it to the page as
            // {"theme": value} inside a quoted string.
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri("ACComponentItemSkin://method/getCurrentTheme"), new RouterCallback<Integer>() {
                        @Override
                        public void callback(RouterCallback.Result<Integer> result) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("theme", result.getData());
                            String loadUrl = "javascript:" + function + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                            JavaScriptinterfaceNew.this.loadUrl(loadUrl);
                        }
                    });
        }

        @JavascriptInterface
        public void getLocationInfo(String function) {
            // Returns the same fields as getLocationCoordinate, plus address parts such as
            // province, city, district, street, street number, POI name and country.
            new LocationHelper(mActivity.requireActivity(), new LocationHelper.OnLocationListener() {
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
                    jsonObject.addProperty("administrativeArea", locationDTO.getProvince());//省
                    jsonObject.addProperty("locality", locationDTO.getCity());
                    jsonObject.addProperty("subLocality", locationDTO.getDistrict());//区
                    jsonObject.addProperty("thoroughfare", locationDTO.getStreet());//街道
                    jsonObject.addProperty("subThoroughfare", locationDTO.getStreetNum());//门牌号
                    jsonObject.addProperty("name", locationDTO.getPoiName());
                    jsonObject.addProperty("isoCountryCode", locationDTO.getCountry());
                    jsonObject.addProperty("address", locationDTO.getAddress());
                    jsonObject.addProperty("isSuccess", true);
                    String loadUrl = "javascript:" + function + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                    loadUrl(loadUrl);
                }

                @Override
                public void onError() {
                    if (!LocationHelper.isLocationEnable(mActivity.requireActivity())) {
                        showLocationSettingDialog();
                    }
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("isSuccess", false);
                    String loadUrl = "javascript:" + function + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                    JavaScriptinterfaceNew.this.loadUrl(loadUrl);
                }
            }).requestLocation();
        }

        @JavascriptInterface
        public void openActivityAndClose(String content) {
            try {
                // The link becomes a JSON object and then an in-app Intent. If no Intent is
                // produced, nothing happens. Otherwise the target starts with request code 1 and
                // the host activity finishes. Exceptions are swallowed.
                JsonObject json = LinkUtils.urlToJsonObject(content);
                Intent mIntent = LinkUtils.getInnerLinkIntent(mActivity.requireActivity(), json, content);
                if (mIntent != null) {
                    startActivityForResult(mIntent, 1);
                    mActivity.requireActivity().finish();
                }
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void downFile(String url) {
            // Hands the URL to whichever app handles ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        /**
         * **********************************相关服务对接********************************
         */

        /** -------------------------------------------------- 小程序导引实人认证 开始 -------------------------------------------------- */
        @JavascriptInterface
        public void faceAuth(String function) {
            // The stored function can be called twice: once here when the router returns true, and
            // again through wxFaceAuth when a "WXMINI" message arrives, since both use
            // REQUEST_CODE_FACE_AUTH.
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri("ACComponentShare://method/launchWXMiniAuth?componentId=ACComponentItemAuthFaceWXMini"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean value = result.getData();
                            if (value) {
                                String fcall = "javascript:" + function + "();";
                                loadUrl(fcall);
                            }
                        }
                    });
            callbackMap.put(REQUEST_CODE_FACE_AUTH + "", function);
        }

        @JavascriptInterface
        public void launchWXMiniAuthWithPath(String path, String function) {
            // The path is Base64-encoded and every '=' is removed. For example, an encoding of
            // YWJjZA== is sent as YWJjZA.
            String mUrl = "ACComponentShare://method/launchWXMiniAuthWithPathNew?url=" + Base64Util.encode(path)
                    .replace("=", "");
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri(mUrl), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean value = result.getData();
                            if (value) {
                                String fcall = "javascript:" + function + "();";
                                loadUrl(fcall);
                            }
                        }
                    });
            callbackMap.put(REQUEST_CODE_FACE_AUTH + "", function);
        }

        /** -------------------------------------------------- 小程序导引实人认证 结束 -------------------------------------------------- */


        @JavascriptInterface
        public void enterpriseInfo(String function) {
            // Shows the enterprise guide dialog. If the dialog reports true, guide() replays a
            // RESULT_OK under 9995, and the stored function is called with no arguments.
            guide("ACComponentItemAuthEnterprise", REQUEST_CODE_ENTERPRISE_INFO);
            callbackMap.put(REQUEST_CODE_ENTERPRISE_INFO + "", function);
        }

        @JavascriptInterface
        public void enterpeiseAuth(String function) {
            // Opens the auth centre page for the enterprise module. The route carries no request
            // code; the function is stored under 9995, the same key enterpriseInfo uses.
            String mUrl = "ACComponentItemAuthCenter://method/startPageFromNotify?moduleId=" + "ACComponentItemAuthEnterprise";
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri(mUrl), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean value = result.getData();
                        }
                    });
            callbackMap.put(REQUEST_CODE_ENTERPRISE_INFO + "", function);
        }

        @JavascriptInterface
        public void personalInfo(String function) {
            // Same flow as enterpriseInfo, for the personal module under
            // REQUEST_CODE_PERSONAL_INFO.
            guide("ACComponentItemAuthPersonal", REQUEST_CODE_PERSONAL_INFO);
            callbackMap.put(REQUEST_CODE_PERSONAL_INFO + "", function);
        }

        /**
         * Shows the auth centre guide dialog for moduleId. A true result is turned into a
         * synthetic RESULT_OK for requestCode, which sends the matching onActivityResult branch to
         * the stored callback.
         */
        private void guide(String moduleId, int requestCode) {
            String url = "ACComponentItemAuthCenter://method/showGuideDialog?moduleId=" + moduleId;
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri(url), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean value = result.getData();
                            if (value) {
                                H5Fragment.this.onActivityResult(requestCode, Activity.RESULT_OK, new Intent());
                            }
                        }
                    });
        }

        @JavascriptInterface
        public void personalGuide() {
            // Shows the role dialog with type 1 and, after it succeeds, the login page. A
            // successful login replays request code 100. No branch above matches 100, so only
            // super.onActivityResult handles it.
            ServiceUtils.showRolesDialog(mActivity.requireActivity(), 1, new ServiceUtils.OnServiceAccessListener() {
                @Override
                public void success() {
                    ACRouter.getACRouter()
                            .getmClient()
                            .invoke(mActivity.requireActivity(), new ACUri("ACComponentLogin://method/startLoginPage"), new RouterCallback<Boolean>() {
                                @Override
                                public void callback(RouterCallback.Result<Boolean> result) {
                                    // A null router result counts as not logged in.
                                    boolean isLogin = result != null ? result.getData() : false;
                                    if (isLogin) {
                                        H5Fragment.this.onActivityResult(100, Activity.RESULT_OK, new Intent());
                                    }

                                }
                            });
                }
            });
        }

        @JavascriptInterface
        public void legalGuide() {
            // Same as personalGuide, but the role dialog uses type 2.
            ServiceUtils.showRolesDialog(mActivity.requireActivity(), 2, new ServiceUtils.OnServiceAccessListener() {
                @Override
                public void success() {
                    ACRouter.getACRouter()
                            .getmClient()
                            .invoke(mActivity.requireActivity(), new ACUri("ACComponentLogin://method/startLoginPage"), new RouterCallback<Boolean>() {
                                @Override
                                public void callback(RouterCallback.Result<Boolean> result) {
                                    boolean isLogin = result != null ? result.getData() : false;
                                    if (isLogin) {
                                        H5Fragment.this.onActivityResult(100, Activity.RESULT_OK, new Intent());
                                    }

                                }
                            });
                }
            });
        }

        /** 签到 */
        @JavascriptInterface
        public void showCheckInBox(String callbackName) {
            // The page gets a fixed single-quoted JSON string with isSuccess true or false,
            // depending on the sign-in result.
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri("ACComponentItemUserInfo://method/signin"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean isSuccess = result.getData();
                            if (isSuccess) {
                                String loadUrl = "javascript:" + callbackName + "('{\"isSuccess\":true}');";
                                loadUrl(loadUrl);
                            } else {
                                String loadUrl = "javascript:" + callbackName + "('{\"isSuccess\":false}');";
                                loadUrl(loadUrl);
                            }
                        }
                    });
        }

        @JavascriptInterface
        public void TVPay(String jsonStr, String function) {
            // jsonStr is URL-encoded into the route. Both outcomes pass the router message back as
            // a quoted string. If encoding or invocation throws, the page gets no callback.
            try {
                String url = "ACComponentItemTVPay://method/pay?jsonStr=" + URLEncoder.encode(jsonStr, "UTF-8");
                ACRouter.getACRouter()
                        .getmClient()
                        .invoke(mActivity.requireActivity(), new ACUri(url), new RouterCallback<Boolean>() {
                            @Override
                            public void callback(RouterCallback.Result<Boolean> result) {
                                boolean bol = result.getData();
                                if (bol) {
                                    String backResult = result.getMsg();
                                    String loadUrl = "javascript:" + function + "('" + backResult + "');";
                                    loadUrl(loadUrl);
                                } else {
                                    String backResult = result.getMsg();
                                    String loadUrl = "javascript:" + function + "('" + backResult + "');";
                                    loadUrl(loadUrl);
                                }
                            }
                        });
            } catch (Exception e) {

            }
        }

        @JavascriptInterface
        public void abcPay(String payParams, String function) {
            try {
                // The router's Boolean is stringified, so the page receives 'true', 'false' or
                // 'null'.
                String url = "ACComponentItemABCPay://method/callPay?payParams=" + URLEncoder.encode(payParams, "UTF-8");
                ACRouter.getACRouter()
                        .getmClient()
                        .invoke(mActivity.requireActivity(), new ACUri(url), new RouterCallback<Boolean>() {
                            @Override
                            public void callback(RouterCallback.Result<Boolean> result) {
                                String loadUrl = "javascript:" + function + "('" + String.valueOf(result.getData()) + "');";
                                loadUrl(loadUrl);
                            }
                        });
            } catch (Exception e) {

            }
        }

        @JavascriptInterface
        public void TVQuery(String jsonStr, String function) {
            // jsonStr is converted from URL form to a JSON object and serialised back into the
            // query without URL encoding. The router message is passed to the page whatever the
            // Boolean result.
            String url = "ACComponentItemTVPay://method/query?jsonStr=" + GsonUtil.getJsonStr(LinkUtils.urlToJsonObject(jsonStr));
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri(url), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean bol = result.getData();
                            if (bol) {
                                String backResult = result.getMsg();
                                String loadUrl = "javascript:" + function + "('" + backResult + "');";
                                loadUrl(loadUrl);
                            } else {
                                String backResult = result.getMsg();
                                String loadUrl = "javascript:" + function + "('" + backResult + "');";
                                loadUrl(loadUrl);
                            }
                        }
                    });
        }

        @JavascriptInterface
        public void openScanningWithBlock(String callback) {
            // Storage and camera permissions come first. If they are denied, the page gets no
            // callback. The scanned text, taken from the router message, is passed only when the
            // result is true.
            String[] permissionNames = { PermissionUtils.WRITE_EXTERNAL_STORAGE, PermissionUtils.READ_CAMERA };
            PermissionUtils.requestMultiPermission(
                    mActivity.requireActivity(),
                    permissionNames,
                    new PermissionUtils.OnPermissionResultListener() {
                        @Override
                        public void onSuccess(int requestCode, String[] permissionName) {
                            String url = "ACComponentItemQrcodeScan://method/startQrcodeActivity";
                            ACRouter.getACRouter()
                                    .getmClient()
                                    .invoke(mActivity.requireActivity(), new ACUri(url), new RouterCallback<Boolean>() {
                                        @Override
                                        public void callback(RouterCallback.Result<Boolean> result) {
                                            Log.i("callback", result + "");
                                            boolean bol = result.getData();
                                            if (bol) {
                                                String loadUrl = "javascript:" + callback + "('" + result.getMsg() + "');";
                                                JavaScriptinterfaceNew.this.loadUrl(loadUrl);
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onCancel(int requestCode, String[] permissionName) { }
                    });

        }

        @JavascriptInterface
        public void openScanning() {
            // Starts the scanner with no callback to the page.
            String url = "ACComponentItemQrcodeScan://method/startQrcodeScan";
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri(url), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                        }
                    });
        }

        @JavascriptInterface
        public void clearCache() {
            // The clearing steps run only after the user confirms. The success toast appears
            // straight away, without waiting for the IM and micro-app router calls to report back.
            new CustomDialog.Builder(requireActivity()).setTitle("清除缓存")
                    .setMessage("将会清除所有的缓存（包括离线内容及图片），是否清除？")
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton("清除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears the app cache, the image loader's disk and memory caches, and
                            // the three page-cache tables, in that order.
                            SystemUtils.cleanCache(requireActivity());
                            ImageLoader.getInstance()
                                    .clearDiskCache();
                            ImageLoader.getInstance()
                                    .clearMemoryCache();
                            // 清除url缓存的内容
                            UrlCacheDao.get(requireContext())
                                    .deleteAll();
                            CacheDao.get(requireContext())
                                    .deleteAll();
                            ReadCacheDao.get(requireContext())
                                    .deleteAll();
                            // 清除IM缓存
                            String url = "ACComponentItemIM://method/clearCache";
                            ACRouter.getACRouter()
                                    .getmClient()
                                    .invoke(requireActivity(), new ACUri(url), new RouterCallback<Object>() {
                                        @Override
                                        public void callback(RouterCallback.Result<Object> result) {
                                        }
                                    });
                            // 清除微应用
                            String microAppUrl = "ACComponentEngine://method/unInstallMicroApp";
                            ACRouter.getACRouter()
                                    .getmClient()
                                    .invoke(requireActivity(), new ACUri(microAppUrl), new RouterCallback<Object>() {
                                        @Override
                                        public void callback(RouterCallback.Result<Object> result) {
                                            if (result != null) {
                                                int code = result.getCode();
                                            }
                                        }
                                    });
                            ToastUtils.show(requireContext(), "缓存清除成功");
                        }
                    })
                    .create()
                    .show();
        }

        @JavascriptInterface
        public void checkVersion() {
            // Compares against the installed version name. A null upgrade in onUpdate, and any
            // onNoPrompt, both show the up-to-date toast; otherwise the manual update dialog
            // opens.
            UpdateVersion mUpdateVersion = new UpdateVersion(requireActivity());
            mUpdateVersion.getNewestVersion(ApkUtils.getVerName(requireActivity(), requireActivity().getPackageName()),
                    new AppVersionResultHandler<AppUpgradeDTO>() {
                        @Override
                        public void onUpdate(AppUpgradeDTO upgradeInfo) {
                            if (upgradeInfo != null) {
                                mUpdateVersion.showManualUpdateDialog(upgradeInfo);
                            } else {
                                ToastUtils.show(requireActivity(), R.string.update_version_newest_version);
                            }
                        }

                        @Override
                        public void onNoPrompt(AppUpgradeDTO upgradeInfo) {
                            ToastUtils.show(requireActivity(), R.string.update_version_newest_version);

                        }
                    }, null);
        }

        @JavascriptInterface
        public void showNavigationBar() {
            forceShowNavigationBar = true;
        }

        @JavascriptInterface
        public void goToHomePage() {
            // Reloads the configured link through this bridge's loadUrl, which passes it on to the
            // fragment.
            forceShowNavigationBar = true;
            loadUrl(mLinkUrl);
        }

        @JavascriptInterface
        public void getToTab(int index) {
            // Runs on the UI thread. It reloads the fragment's own link, then posts
            // MainTabClickEventV2 with the index for EventBus subscribers.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    forceShowNavigationBar = true;
                    loadUrl(getOuterFragment().mLinkUrl);
                    EventBus.getDefault()
                            .post(new MainTabClickEventV2(index));
                }
            });

        }

        @JavascriptInterface
        public void openBaiduFace(String function) {
            // Prefers the "ACComponentItemAuthFaceBaidu" component, whose result returns under
            // 1004. When that proxy is missing, it falls back to the Ali component. When neither
            // exists, nothing happens and the page gets no callback.
            Object serviceProxy = ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemAuthFaceBaidu");
            if (serviceProxy != null) {
                String url = "ACComponentItemAuthFaceBaidu://activity/startFaceAuth?requestCode=" + REQUEST_CODE_OPEn_BAIDU_FACE;
                ACRouter.getACRouter()
                        .getmClient()
                        .invoke(requireActivity(), new ACUri(url), new RouterCallback<Boolean>() {
                            @Override
                            public void callback(RouterCallback.Result<Boolean> result) {

                            }
                        });
                callbackMap.put(REQUEST_CODE_OPEn_BAIDU_FACE + "", function);
            } else {
                Object serviceProxy1 = ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemAuthFaceAli");
                if (serviceProxy1 != null) {
                    String url = "ACComponentItemAuthFaceAli://activity/validateFaceAuth?requestCode=" + REQUEST_CODE_OPEn_ALI_FACE;
                    ACRouter.getACRouter()
                            .getmClient()
                            .invoke(requireActivity(), new ACUri(url), new RouterCallback<Object>() {
                                @Override
                                public void callback(RouterCallback.Result<Object> result) {
                                    JsonObject json = new JsonObject();
                                    // In the fallback, router code 1 means success. The page gets
                                    // result true, plus content when data is present; any other
                                    // code gives result false. This callback reaches the page
                                    // directly. 1005 has no onActivityResult branch here.
                                    if (result.getCode() == 1) {
                                        json.addProperty("result", true);
                                        if (result.getData() != null && result.getData() instanceof String && !TextUtils.isEmpty(result.getData()
                                                .toString())) {
                                            json.addProperty("content", result.getData().toString());
                                        } else if (result.getData() != null) {
                                            json.addProperty("content", result.getData().toString());
                                        }
                                    } else {
                                        json.addProperty("result", false);
                                    }
                                    String loadUrl = "javascript:" + function + "(" + GsonUtil.getJsonStr(json) + ");";
                                    loadUrl(loadUrl);
                                }
                            });
                    callbackMap.put(REQUEST_CODE_OPEn_ALI_FACE + "", function);
                }
            }
        }

        @JavascriptInterface
        public void faceAuthentication(String function) {
            // Works only when the Baidu component is present. It then requests camera and both
            // storage permissions, and stores the function under 1009 only after they are granted.
            // Otherwise the page gets no callback.
            Object serviceProxy = ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemAuthFaceBaidu");
            if (serviceProxy != null) {
                String[] permissionNames = { PermissionUtils.READ_CAMERA, PermissionUtils.WRITE_EXTERNAL_STORAGE, PermissionUtils.READ_EXTERNAL_STORAGE };
                PermissionUtils.requestMultiPermission(
                        mActivity.requireActivity(),
                        permissionNames,
                        new PermissionUtils.OnPermissionResultListener() {
                            @Override
                            public void onSuccess(int requestCode, String[] permissionName) {
                                String url = "ACComponentItemAuthFaceBaidu://activity/startFaceAuth?requestCode=" + REQUEST_CODE_FACE_AUTHENTICATION;
                                ACRouter.getACRouter()
                                        .getmClient()
                                        .invoke(requireActivity(), new ACUri(url), new RouterCallback<Boolean>() {
                                            @Override
                                            public void callback(RouterCallback.Result<Boolean> result) {
                                            }
                                        });
                                callbackMap.put(REQUEST_CODE_FACE_AUTHENTICATION + "", function);
                            }

                            @Override
                            public void onCancel(int requestCode, String[] permissionName) { }
                        });
            }
        }

        @JavascriptInterface
        public void appSelectPhoneBook(String function, String empIds) {
            // An empty empIds is sent as "-1". The page is called back only for router code 0 with
            // non-empty data.
            String url = "ACComponentItemEntPhoneBook://method/selectEntUsers?existMembers=" + (TextUtils.isEmpty(empIds) ?
                    "-1" :
                    empIds);
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri(url), new RouterCallback<String>() {
                        @Override
                        public void callback(RouterCallback.Result<String> result) {
                            Log.i("callback", result + "");
                            if (result.getCode() == 0) {
                                String data = result.getData();
                                if (!TextUtils.isEmpty(data)) {
                                    String loadUrl = "javascript:" + function + "('" + data + "');";
                                    loadUrl(loadUrl);
                                }
                            }
                        }
                    });
        }

        @JavascriptInterface
        public void backBtnClickIsFinish(boolean isFinish) {
            // Once set to true, the next back press finishes the activity before any other check
            // in onBackPress.
            clckBackBtnIsFinishPage = isFinish;
        }

        @JavascriptInterface
        public void startOtherApp(String callback, String packageName) {
            // Launches the package when it is installed and has a launch Intent. The page receives
            // 'true' or 'false' either way.
            boolean isExist = SystemUtils.checkPackInfo(mActivity.requireActivity(), packageName);
            if (isExist) {
                Intent intent =
                        mActivity.requireActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
            loadUrl("javascript:" + callback + "('" + isExist + "');");
        }

        @JavascriptInterface
        public void sendCustomMessage(String userId, int type, String title, String content, String msg) {
            // All fields go into the route query as given, without URL encoding.
            String url = "ACComponentItemIMNIM://method/startChatSeedCustomMsg?userId=" + userId + "&sessionType=" + type + "&title=" + title +
                    "&subTitle=" + content + "&openParam=" + msg;

            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri(url), new RouterCallback() {
                        @Override
                        public void callback(RouterCallback.Result result) {

                        }
                    });
        }


        @JavascriptInterface
        public void notification(String result) {
            // Returns the text to the calling activity under "notification" with RESULT_OK, then
            // finishes.
            Intent intent = new Intent();
            intent.putExtra("notification", result);
            mActivity.requireActivity().setResult(Activity.RESULT_OK, intent);
            mActivity.requireActivity().finish();
        }

        @JavascriptInterface
        public void downloadImage(String function, String params) {
            // Storage permission comes first. A "url" key takes precedence over "base64data". When
            // neither key is present, or the permission is denied, nothing is saved and the page
            // gets no callback.
            final JsonObject jsonObject = GsonUtil.getJsonObject(params);
            PermissionUtils.requestPermission(mActivity.requireActivity(), PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {
                @Override
                public void onSuccess(int requestCode, String[] permissionName) {
                    if (jsonObject.get("url") != null) {
                        String fileName =
                                jsonObject.get("fileName") != null ? jsonObject.get("fileName").getAsString() : "";
                        // The download runs on a new thread. Its outcome arrives as a Handler
                        // message, which either shows a toast and reports result true, or reports
                        // result false.
                        new Thread(
                                new SavePicToLocalRunable(
                                        mActivity.requireActivity(),
                                        jsonObject.get("url").getAsString(),
                                        mActivity.getString(R.string.appname),
                                        fileName,
                                        new Handler(
                                                new Handler.Callback() {
                                                    @Override
                                                    public boolean handleMessage(Message msg) {
                                                        switch (msg.what) {
                                                            case SavePicToLocalRunable.IMAGE_DOWN_LOAD:
                                                                ToastUtils.show(
                                                                        mActivity.requireActivity(),
                                                                        getResources().getString(R.string.save_to_local));
                                                                JsonObject object = new JsonObject();
                                                                object.addProperty("result", true);
                                                                object.addProperty("message", "图片下载成功");
                                                                String loadUrl = "javascript:" + function + "('" + GsonUtil.getJsonStr(object) + "');";
                                                                loadUrl(loadUrl);
                                                                break;
                                                            case SavePicToLocalRunable.IMAGE_DOWN_LOAD_FAIL:
                                                                JsonObject object1 = new JsonObject();
                                                                object1.addProperty("result", false);
                                                                object1.addProperty("message", "图片下载失败");
                                                                String loadUrl1 = "javascript:" + function + "('" + GsonUtil.getJsonStr(object1) + "');";
                                                                loadUrl(loadUrl1);
                                                                break;
                                                        }
                                                        return false;
                                                    }
                                                }))).start();
                    } else if (jsonObject.get("base64data") != null) {
                        String fileName =
                                jsonObject.get("fileName") != null ? jsonObject.get("fileName").getAsString() : "";
                        // Same flow as the url branch, but decodes and saves the Base64 data
                        // through ImageBrowserActivity's runnable and its message codes.
                        new Thread(
                                new ImageBrowserActivity.SaveBase64PicToLocalRunable(
                                        mActivity.requireActivity(),
                                        jsonObject.get("base64data").getAsString(),
                                        mActivity.getString(R.string.appname),
                                        fileName,
                                        new Handler(
                                                new Handler.Callback() {
                                                    @Override
                                                    public boolean handleMessage(Message msg) {
                                                        switch (msg.what) {
                                                            case ImageBrowserActivity.IMAGE_DOWN_LOAD:
                                                                ToastUtils.show(
                                                                        mActivity.requireActivity(),
                                                                        getResources().getString(R.string.save_to_local));
                                                                JsonObject object = new JsonObject();
                                                                object.addProperty("result", true);
                                                                object.addProperty("message", "图片下载成功");
                                                                String loadUrl = "javascript:" + function + "('" + GsonUtil.getJsonStr(object) + "');";
                                                                loadUrl(loadUrl);
                                                                break;
                                                            case ImageBrowserActivity.IMAGE_DOWN_LOAD_FAIL:
                                                                JsonObject object1 = new JsonObject();
                                                                object1.addProperty("result", false);
                                                                object1.addProperty("message", "图片下载失败");
                                                                String loadUrl1 = "javascript:" + function + "('" + GsonUtil.getJsonStr(object1) + "');";
                                                                loadUrl(loadUrl1);
                                                                break;
                                                        }
                                                        return false;
                                                    }
                                                }))).start();
                    }
                }

                @Override
                public void onCancel(int requestCode, String[] permissionName) {}
            });
        }

        @JavascriptInterface
        public void launchMiniProgram(String appId, String userName, String path, int ptogramType) {
            // The literal text "undefined" is treated as an empty appId.
            if (TextUtils.equals(appId, "undefined")) {
                appId = "";
            }
            try {
                // The path is URL-encoded, for example "pages/index?id=1" becomes
                // "pages%2Findex%3Fid%3D1". If encoding fails, the raw path is used.
                path = URLEncoder.encode(path, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String mUrl = "ACComponentShare://method/launchMiniProgram?appid=" + appId + "&userName=" + userName +
                    "&path=" + path + "&miniptogramType=" + ptogramType;
            ACRouter.getACRouter().getmClient().invoke(mActivity.requireActivity(), new ACUri(mUrl), new RouterCallback<Boolean>() {
                @Override
                public void callback(RouterCallback.Result<Boolean> result) {
                    boolean value = result.getData();
                }
            });
        }

        @JavascriptInterface
        public void wechatWithholding(String appId, String url) {
            try {
                // The URL is encoded so that its own query survives inside the route's query; on
                // failure the raw URL is used.
                url = URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String mUrl = "ACComponentShare://method/wechatWithholding?appid=" + appId + "&url=" + url;
            ACRouter.getACRouter().getmClient().invoke(mActivity.requireActivity(), new ACUri(mUrl), new RouterCallback<Boolean>() {
                @Override
                public void callback(RouterCallback.Result<Boolean> result) {
                    boolean value = result.getData();
                }
            });
        }

        @JavascriptInterface
        public void aliPay(String url) {
            boolean isJump = url.contains("https://qr.alipay.com");
            // Opens the URL in a new H5FragmentActivity with KEY_OPEN_ZFB_IS_CLOSE_PAGE set to
            // true.
            Intent intent = new Intent();
            intent.setClass(mActivity.requireActivity(), H5FragmentActivity.class);
            intent.putExtra("linkUrl", url);
            intent.putExtra("KEY_OPEN_ZFB_IS_CLOSE_PAGE", true);
            mActivity.startActivity(intent);
        }


        @JavascriptInterface
        public void startRecord(String callback) {
            // The file name is the current time in the pattern yyyyMMddhhmmss. A recorder already
            // in STATUS_START returns with no callback. Otherwise the page gets result true, or
            // false if setup throws.
            JsonObject json = new JsonObject();
            try {
                String fileName = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
                AudioRecorder audio = AudioRecorder.getInstance(mActivity.requireActivity());
                if (audio.getStatus() == AudioRecorder.Status.STATUS_START)
                    return;
                audio.createDefaultAudio(fileName);
                audio.startRecord();
                json.addProperty("result", true);
            } catch (Exception e) {
                json.addProperty("result", false);
            }
            loadUrl("javascript:" + callback + "('" + GsonUtil.getJsonStr(json) + "');");
        }

        @JavascriptInterface
        public void pauseRecord(String callback) {
            // Pauses the shared recorder instance and calls the page back with no arguments.
            AudioRecorder audioRecorder = AudioRecorder.getInstance(mActivity.requireActivity());
            audioRecorder.pauseRecord();
            loadUrl("javascript:" + callback + "();");
        }

        @JavascriptInterface
        public void stopRecord(String callback) {
            // The same json object is filled by the listener later, so a failure inside the
            // listener and a failure before stopping both report result false.
            JsonObject json = new JsonObject();
            try {
                final AudioRecorder audioRecorder = AudioRecorder.getInstance(mActivity.requireActivity());
                audioRecorder.setListener(new RecordStreamListener() {

                    @Override
                    public void recordOfByte(byte[] datas, int recordSize, int volumeSize) { }

                    @Override
                    public void onRecording(byte[] datas, int recordSize, int volumeSize) { }

                    @Override
                    public void finishRecord() {
                    }

                    @Override
                    public void finishWavRecord() {
                        try {
                            // Reads the whole WAV file into a buffer sized to its length. The page
                            // gets its path and its Base64 content under "file".
                            String path = FileUtils.getWavFileAbsolutePath(audioRecorder.getFileName());
                            json.addProperty("path", path);

                            File file = new File(path);
                            FileInputStream inputFile = new FileInputStream(file);
                            byte[] buffer = new byte[(int)file.length()];
                            inputFile.read(buffer);
                            inputFile.close();

                            json.addProperty("file", Base64Util.encodeByte(buffer));
                            json.addProperty("result", true);
                            String loadUrl = "javascript:" + callback + "('" + GsonUtil.getJsonStr(json) + "');";
                            JavaScriptinterfaceNew.this.loadUrl(loadUrl);
                        } catch (Exception e) {
                            json.addProperty("result", false);
                            String loadUrl = "javascript:" + callback + "('" + GsonUtil.getJsonStr(json) + "');";
                            JavaScriptinterfaceNew.this.loadUrl(loadUrl);
                        }
                    }
                });
                // 先设置监听再停止：停止后合并wav在后台进行，可能在设置监听前完成
                audioRecorder.stopRecord();
            } catch (Exception e) {
                json.addProperty("result", false);
                loadUrl("javascript:" + callback + "('" + GsonUtil.getJsonStr(json) + "');");
            }
        }

        @JavascriptInterface
        public String getAreaId() {
            // Returns the area id held by the application class.
            return StaticApplication.getAreaId();
        }

        @JavascriptInterface
        public void openUnifyPay(String type, String payDataStr, String callback) {
            // payDataStr is URL-encoded before it goes into the route; type is sent as given.
            // Router code 0 maps to result true, and every other code to false.
            try {
                payDataStr = URLEncoder.encode(payDataStr, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String mUrl = "ACComponentItemYLPay://method/openUnifyPay?type=" + type + "&payDataStr=" + payDataStr;
            ACRouter.getACRouter().getmClient().invoke(mActivity.requireActivity(), new ACUri(mUrl), new RouterCallback<String>() {
                @Override
                public void callback(RouterCallback.Result<String> result) {
                    JsonObject json = new JsonObject();
                    if (result.getCode() == 0) {
                        json.addProperty("result", true);
                    } else {
                        json.addProperty("result", false);
                    }
                    String backResult = json.toString();
                    String loadUrl = "javascript:" + callback + "('" + backResult + "');";
                    loadUrl(loadUrl);
                }
            });
        }

        @JavascriptInterface
        public void thirdAuthAli(String callback, String thirdAppId) {
            // The encoded app id becomes the route parameter; the router's data string is passed
            // to the page unchanged.
            try {
                thirdAppId = URLEncoder.encode(thirdAppId, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String mUrl = "ACComponentItemThirdLoginAli://method/startActionAndSetParameter?parameter=" + thirdAppId;
            ACRouter.getACRouter().getmClient().invoke(mActivity.requireActivity(), new ACUri(mUrl), new RouterCallback<String>() {
                @Override
                public void callback(RouterCallback.Result<String> result) {
                    String backResult = result.getData();
                    String loadUrl = "javascript:" + callback + "('" + backResult + "');";
                    loadUrl(loadUrl);
                }
            });
        }

        @JavascriptInterface
        public void thirdAuthWx(String callback) {
            // Code 0 means success, and the whole router result is serialised under data. Code 1
            // adds the router message as msg. Any other code sends result false alone.
            String type = "WEIXIN";
            String uri = "ACComponentShare://method/thirdLogin?" + "type=" + type;
            ACRouter.getACRouter()
                    .getmClient()
                    .invoke(mActivity.requireActivity(), new ACUri(uri), new RouterCallback<Map<String, String>>() {
                        @Override
                        public void callback(Result<Map<String, String>> result) {
                            JsonObject json = new JsonObject();
                            if (result.getCode() == 0) {
                                json.addProperty("result", true);
                                JsonObject jsonObject = GsonUtil.getJsonObject(GsonUtil.getJsonStr(result));
                                json.add("data", jsonObject);
                            } else if (result.getCode() == 1) {
                                json.addProperty("result", false);
                                json.addProperty("msg", result.getMsg());
                            } else {
                                json.addProperty("result", false);
                            }
                            String s = "javascript:" + callback + "('" + GsonUtil.getJsonStr(json) + "');";
                            JavaScriptinterfaceNew.this.loadUrl(s);
                        }
                    });
        }

        //发送短信
        @JavascriptInterface
        public void openMsg(String phone) {
            // Opens an SMS composer addressed to the number, with an empty body.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            smsIntent.putExtra("sms_body", "");
            smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(smsIntent);
        }

        //获取应用名
        @JavascriptInterface
        public String getAppName() {
            // Returns a fixed name, not one read from app resources.
            return "citizencloud";
        }

        @JavascriptInterface
        public boolean htmlCallApp(String actionName, String value) {
            // Returns false for every action and value.
            return false;
        }

        /**
         * Lets anonymous classes inside this bridge reach the enclosing fragment, for example to
         * read its mLinkUrl in getToTab.
         */
        final H5Fragment getOuterFragment() {
            return H5Fragment.this;
        }
    }
    /**
     * JS交互接口
     */
    private class JSCallJavaInterface extends JavaScriptinterface {

        /**
         * The fragment passed in; used only to reach and finish the hosting activity.
         */
        private H5FragmentCommon mActivity;

        public JSCallJavaInterface(H5FragmentCommon activity) {
            super(activity);
            mActivity = activity;
        }

        @JavascriptInterface
        public void callJava(String str) {
            // Returns str under "result" and mShareData under "position" to the calling activity,
            // then finishes.
            Intent intent = new Intent();
            intent.putExtra("result", str);
            intent.putExtra("position", mShareData);
            mActivity.requireActivity().setResult(Activity.RESULT_OK, intent);
            mActivity.requireActivity().finish();
        }

        @Override
        @JavascriptInterface
        public void close() {
            // Overrides the inherited close so that it finishes the hosting activity.
            mActivity.requireActivity().finish();
        }

    }

    private class JSCallJavaInterfaceApp extends JavaScriptinterface {

        /**
         * The fragment passed in; used only to finish the hosting activity.
         */
        private H5FragmentCommon mActivity;

        public JSCallJavaInterfaceApp(H5FragmentCommon activity) {
            super(activity);
            mActivity = activity;
        }

        @JavascriptInterface
        public void closeWebview(Object param) {
            // The argument is ignored; any call finishes the hosting activity.
            mActivity.requireActivity().finish();
        }

    }
}
