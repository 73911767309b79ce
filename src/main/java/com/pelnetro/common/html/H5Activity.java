/*
 * Hosts an H5 page in a WebView and exposes native features to it through several JavaScript
 * bridge objects registered in addJavascriptInterface. A typical call has the page invoke a bridge
 * method, which starts a router component, activity or permission request and saves the page's
 * callback function name in callbackMap, keyed by the decimal string of a request code. When the
 * result returns through onActivityResult, a router callback or a Handler, that name is combined
 * with a JSON payload into a "javascript:" URL passed to loadUrl. Back-press handling depends on
 * three flags set by bridge calls and openUrl: clckBackBtnIsFinishPage, useJsBack and canGoBack.
 * Router subscriptions for login status and the WXMINI event are added in onCreate and removed
 * with the same callback instances in onDestroy.
 */
package com.pelnetro.common.html;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.BaseParamsInits;
import com.pelnetro.common.http.HeaderParamsInits;
import com.pelnetro.common.map.location.LocationHelper;
import com.pelnetro.common.params.FaceAuthParams;
import com.pelnetro.common.record.AudioRecorder;
import com.pelnetro.common.record.FileUtils;
import com.pelnetro.common.record.RecordStreamListener;
import com.pelnetro.common.share.ShareDialogNew;
import com.pelnetro.common.utils.Base64Util;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.NavigationUtils;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;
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

/**
 * h5页 绑定浏览器框架
 */
public class H5Activity extends H5ActivityCommon {
    /**
     * Each request code is also the callbackMap key for its flow, written as its decimal string,
     * so 9997 is stored as "9997". The codes must stay distinct because onActivityResult
     * dispatches on them, and a shared value would deliver one flow's result to another flow's JS
     * function.
     */
    public static final int REQUEST_CODE_AGENT_SELECT = 9997;
    public static final int REQUEST_CODE_ENTERPRISE_INFO = 9995;
    /**
     * wxFaceAuth looks up callbackMap with the literal 9996 rather than this constant, so changing
     * this value also requires changing that literal.
     */
    public static final int REQUEST_CODE_FACE_AUTH = 9996;
    public static final int REQUEST_CODE_FACE_AUTHENTICATION = 1009;
    public static final int REQUEST_CODE_MATERIAL_ADD = 9998;
    public static final int REQUEST_CODE_MATERIAL_SELECT = 9999;
    public static final int REQUEST_CODE_OPEn_ALI_FACE = 1005;
    public static final int REQUEST_CODE_OPEn_BAIDU_FACE = 1004;
    public static final int REQUEST_CODE_PERSONAL_INFO = 9994;
    public static final int REQUEST_CODE_SELECTLOCATION = 1003;
    public static final int REQUEST_CODE_SELECT_ADDRESS = 1002;
    public static final int REQUEST_CODE_VALIDATE_ALI_FACE = 1006;
    public static final int REQUEST_CODE_VALIDATE_BAIDU_FACE = 1007;
    /**
     * Holds the dialog most recently built by shareNative; onDestroy calls release on it when it
     * is non-null.
     */
    private ShareDialogNew mShareDialog;
    //状态栏是否透明，供H5查询
    private boolean mStatusBarTransparent = false;
    //为false时（oauth页面）后退直接关闭页面
    private boolean canGoBack = true;
    //平台中js回调存储集合
    public Map<String, String> callbackMap = new HashMap<>();
    //如果设置了按h5后退按钮直接关闭页面，则用户操作为按后退按钮时都直接关闭当前页面
    boolean clckBackBtnIsFinishPage = false;

    //保存到相册
    @Override
    public Uri handlePhotoResult(Intent data) {
        // Converts the first path in the picker's "key_data" list into a MediaStore content Uri.
        // If an image row with exactly that DATA path exists, its _ID is reused; if not and the
        // file exists, a new row is inserted. The result is null when the list is missing or
        // empty, or when no row matches and the file is absent.
        Uri uri = null;
        ArrayList<String> retrurnList = data.getStringArrayListExtra("key_data");
        if (retrurnList != null && retrurnList.size() > 0) {
            String imagePathToUploadServer = retrurnList.get(0);
            File file = new File(imagePathToUploadServer);
            // Selects only the _ID column and matches rows whose DATA column equals the path
            // string exactly. A different spelling of the same file does not match.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{imagePathToUploadServer}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                // Example: a matched _ID of 57 yields EXTERNAL_CONTENT_URI with "/57" appended.
                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id + "");
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imagePathToUploadServer);
                // Reached only when no existing row matched. ContentResolver.insert returns the
                // new row's Uri, or null if the provider does not create a row.
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return uri;
    }

    @Override
    public void openPictureChoose(final int requestCodePhoto) {
        // The chooser opens only after storage write permission is granted. If permission is
        // refused, onActivityResult is called directly with RESULT_CANCELED and null data, so the
        // code waiting on requestCodePhoto still receives a result.
        PermissionUtils.requestPermission(this, PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {
            @Override
            public void onSuccess(int requestCode, String[] permissions) {
                Intent intent = new Intent();
                // The chooser is addressed by a class-name string, so the compiler cannot check
                // it. It runs in single mode, which is why handlePhotoResult reads only element 0
                // of the returned list.
                intent.setClassName(H5Activity.this,"com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooserActivity");
                intent.putExtra("KEY_SINGLE_MODE", true);
                intent.putExtra("key_max_single_size", 10485760L);
                startActivityForResult(intent, requestCodePhoto);
            }

            @Override
            public void onCancel(int requestCode, String[] permissions) {
                // A synthetic cancel with null data. Any handler for this code must accept a null
                // Intent.
                onActivityResult(requestCodePhoto, RESULT_CANCELED, null);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The decor-view flags and the login subscription are set before super.onCreate. webView
        // is only dereferenced after super.onCreate returns, so the WebView setting calls must
        // stay below it.
        Window window = getWindow();
        //设置系统UI（状态栏、虚拟按键）的显示方式
        View decorView = window.getDecorView();
        // Lets content extend behind the status bar and navigation bar with stable insets. The
        // page can ask hideNavbarV2 for the status-bar height and pad its own header.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);

        //开启H5页面调试
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // WebView content debugging is turned on only for builds whose ApplicationInfo has
            // FLAG_DEBUGGABLE, on API 19 (KITKAT) and above.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // loginCallback runs whenever the login component publishes loginStatusChanged. onDestroy
        // unsubscribes with this same field instance, so the field must not be reassigned.
        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginStatusChanged", loginCallback);
        super.onCreate(savedInstanceState);
        //API21以上默认拒绝加载非https的图片，这里以兼容模式允许混合内容中的图片等资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许媒体无需用户手势自动播放
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // When the share component publishes WXMINI, wxFaceAuth calls the function that faceAuth
        // or launchWXMiniAuthWithPath stored under REQUEST_CODE_FACE_AUTH.
        ACRouter.getACRouter().getmClient().subscribe("ACComponentShare", "WXMINI", wxFaceAuth);
    }


    @Override
    public void finish() {
        // Hides the soft keyboard before every close. finish is reached from back handling, bridge
        // methods and result delivery alike, so the keyboard is dismissed on every one of these
        // paths.
        SystemUtils.hideSoftInput(this, 0);
        super.finish();
    }

    @Override
    public boolean onBackPress() {
        // Checks run in this order: the forced-finish flag, then a one-time JS back, then
        // history-based back. The method returns true whenever it handled the press itself.
        SystemUtils.hideSoftInput(this, 0);
        /**
         * 1.在通过协议打开H5页时，协议中定义clckBackBtnIsFinishPage = true（H5中用户点击后退按钮直接finish当前页面）参数，
         * 则退出时直接关闭页面不执行js
         */
        if (clckBackBtnIsFinishPage) {
            finish();
            return true;
        }
        if (useJsBack) {
            // useJsBack is cleared right after use. The page must call useJsBack("true") again
            // before each back press it wants to handle in JS, or the next press falls through to
            // the history logic.
            loadUrl("javascript:mui.nativeBack()");
            useJsBack = false;
            return true;
        }
        /**
         * 当城市选择（ T=CITY ） 返回时直接关闭当前页面
         *
         */
        String url = webView.getUrl();
        // super.onBackPress, which handles WebView history, runs only when all three hold: the URL
        // is non-empty, it does not contain "T=CITY", and canGoBack is true. For example, a URL
        // ending in "?T=CITY", or any page reached after an "oauth/" URL, closes the activity
        // instead of going back.
        if (!TextUtils.isEmpty(url) && !url.contains("T=CITY") && canGoBack) {
            WebBackForwardList webBackwardList = webView.copyBackForwardList();
            try {
                // If there is more than one history entry and the last entry's original URL ends
                // with "login", the activity closes instead of stepping back. Any exception from
                // the history list is swallowed, and normal back handling continues.
                if (webBackwardList.getSize() > 1 && webBackwardList.getItemAtIndex(webBackwardList.getSize() - 1).getOriginalUrl().endsWith("login")) {
                    //历史记录最后一项为登录页时直接关闭当前页面
                    finish();
                    return true;
                }
            } catch (Exception e) {
            }
            return super.onBackPress();
        } else {
            finish();
            return true;
        }
    }

    @Override
    public boolean openUrl(String url) {
        // canGoBack is recomputed on every openUrl. A URL containing "oauth/" disables history
        // back until a later openUrl call with a URL that does not contain it.
        if (url.contains("oauth/")) {
            canGoBack = false;
        } else {
            canGoBack = true;
        }
        return super.openUrl(url);
    }

    @Override
    public void openLoginActivity(final int requestCode) {
        Log.d("openLoginActivity", "openLoginActivity: " + requestCode);
        // Delegates login to the login component. Only a true result triggers the follow-up:
        // setUserAgent runs for the current URL, then onActivityResult is replayed with RESULT_OK
        // and an empty Intent for requestCode, as if a login activity had returned. A false result
        // produces no replay.
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {
                if (result.getData()) {
                    setUserAgent(webView.getUrl());
                    onActivityResult(requestCode, Activity.RESULT_OK, new Intent());
                }
            }
        });

    }

    @Override
    public void shareNative(String... params) {
        // Reads up to six positional values in this order: title, content, picUrl, linkUrl,
        // shareId, shareType. Missing trailing values stay empty strings and extras are ignored;
        // for example, ("T","C") shares title T and content C with no picture or link. Null params
        // shows nothing.
        if (params != null) {
            String title = "";
            String content = "";
            String picUrl = "";
            String linkUrl = "";
            String shareId = "";
            String shareType = "";
            int length = params.length;
            if (length > 0)
                title = params[0];
            if (length > 1)
                content = params[1];
            if (length > 2)
                picUrl = params[2];
            if (length > 3)
                linkUrl = params[3];
            if (length > 4)
                shareId = params[4];
            if (length > 5)
                shareType = params[5];

            // These five platform names are handed to ShareDialogNew in this order.
            List<String> platformNames = new ArrayList<>();
            platformNames.add("wechatCircle");
            platformNames.add("wechat");
            platformNames.add("qq");
            platformNames.add("weibo");
            platformNames.add("copyUrl");
            // The constructor takes content, picUrl, linkUrl, then title. Title comes last here,
            // although it is first in params.
            mShareDialog = new ShareDialogNew(this, content, picUrl, linkUrl, title,
                    platformNames, 4);
            mShareDialog.setOnSuccessListener(new ShareDialogNew.OnSuccessListener() {
                @Override
                public void success(String shareId) {
                    // The shareId reported by the dialog is inserted without quotes, so it reaches
                    // JS as a literal; for example, 12 becomes shareOkBox(12). This shareId
                    // parameter shadows the local shareId of shareNative.
                    H5Activity.this.webView.loadUrl("javascript:shareOkBox(" + shareId + ")");
                }
            });
            // Type and id are set after construction and before show, so the dialog already has
            // them when the user picks a platform.
            mShareDialog.setShareType(shareType);
            mShareDialog.setShareId(shareId);
            mShareDialog.show();
        }

    }

    /**
     * 根据requestCode取出对应的js回调方法名，并将结果回调给js
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The callback name is looked up once, by the decimal string of requestCode. It is null
        // for codes that no bridge method stored, such as 100 from loginCallback. Every case
        // either breaks or returns early. Only the three early returns on null data skip
        // super.onActivityResult.
        String functionName = callbackMap.get(requestCode + "");
        switch (requestCode) {
            case REQUEST_CODE_SELECT_ADDRESS://回调地址
                if (resultCode == Activity.RESULT_OK && !StringUtil.isEmpty(functionName)) {
                    if (data==null){return;}
                    // The extra is wrapped in single quotes, so JS receives it as a string; for
                    // example, {"a":1} becomes fn('{"a":1}'). A missing extra is concatenated as
                    // the text null.
                    loadUrl("javascript:" + functionName + "('" + data.getStringExtra("KEY_USER_ADDRESS_DTO") + "');");
                }
                break;
            // Both material flows share this case, and REQUEST_CODE_MATERIAL_ADD is shared by
            // generateMaterial and createMaterial. The bridge call that ran last decides which JS
            // function receives KEY_DATA.
            case REQUEST_CODE_MATERIAL_SELECT://回调选中的材料
            case REQUEST_CODE_MATERIAL_ADD://回调选择推送的材料
                if (resultCode == Activity.RESULT_OK && !StringUtil.isEmpty(functionName)) {
                    if (data==null){return;}
                    loadUrl("javascript:" + functionName + "('" + data.getStringExtra("KEY_DATA") + "');");
                }
                break;
            case REQUEST_CODE_AGENT_SELECT:
                if (resultCode == Activity.RESULT_OK && !StringUtil.isEmpty(functionName)) {
                    if (data==null){return;}
                    loadUrl("javascript:" + functionName + "('" + data.getStringExtra("KEY_DATA") + "');");
                }
                break;
            // These three info results carry no data; the JS function is called with no arguments.
            // guide also replays the enterprise and personal codes with an empty Intent when the
            // auth-center dialog reports true.
            case REQUEST_CODE_FACE_AUTH://回调
                if (resultCode == Activity.RESULT_OK && !StringUtil.isEmpty(functionName)) {
                    loadUrl("javascript:" + functionName + "();");
                }
                break;
            case REQUEST_CODE_ENTERPRISE_INFO:
                if (resultCode == Activity.RESULT_OK && !StringUtil.isEmpty(functionName)) {
                    loadUrl("javascript:" + functionName + "();");
                }
                break;
            case REQUEST_CODE_PERSONAL_INFO:
                if (resultCode == Activity.RESULT_OK && !StringUtil.isEmpty(functionName)) {
                    loadUrl("javascript:" + functionName + "();");
                }
                break;
            case REQUEST_CODE_SELECTLOCATION:
                // Renames fields from the picker's KEY_DATA JSON to the names the page expects:
                // adCode becomes orgCode, title becomes address, and districtDetail comes from
                // snippet, or from title when snippet is absent or empty. Example:
                // {"adCode":"100","title":"A","snippet":""} gains orgCode "100", address "A" and
                // districtDetail "A". The object is passed unquoted, as a JS object literal.
                if (resultCode == Activity.RESULT_OK) {
                    JsonObject jsonObject = GsonUtil.getJsonObject(data.getStringExtra("KEY_DATA"));
                    jsonObject.addProperty("orgCode", jsonObject.get("adCode") != null ? jsonObject.get("adCode").getAsString() : "");
                    jsonObject.addProperty("address", jsonObject.get("title") != null ? jsonObject.get("title").getAsString() : "");
                    jsonObject.addProperty("districtDetail", (jsonObject.get("snippet") != null && !TextUtils.isEmpty(jsonObject.get("snippet").getAsString()) ? jsonObject.get("snippet") : jsonObject.get("title")).getAsString());
                    loadUrl("javascript:" + functionName + "("+jsonObject.toString()+");");
                }
                break;
            case REQUEST_CODE_OPEn_BAIDU_FACE:
                // A non-empty KEY_DATA list of pictures is posted as picList. The provisional
                // "result":true is overwritten by the server's Boolean in onSuccess before JS is
                // called. Only onSuccess is overridden, so this code sends no JS call when the
                // request fails. An empty or missing list calls back immediately with
                // {"result":false}.
                if(resultCode==Activity.RESULT_OK)
                {
                    final JsonObject jsonObject =new JsonObject();
                    ArrayList<String> retrurnList = data.getStringArrayListExtra("KEY_DATA");
                    if(retrurnList!=null&&retrurnList.size()>0)
                    {
                        jsonObject.addProperty("result",true);
                        String url= CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/baiduface-recognition");
                        final FaceAuthParams params =new FaceAuthParams();
                        params.setPicList(retrurnList);
                        AppHttpUtils.postJson(this,url,params, new AppHttpResultHandler<Boolean>() {
                            @Override
                            public void onSuccess(Boolean data, JsonObject object) {
                                jsonObject.addProperty("result",data);
                                String str="javascript:"+functionName+"("+GsonUtil.getJsonStr(jsonObject)+");";
                                loadUrl(str);
                            }
                        },"正在进行证件识别",20000);
                    }
                    else
                    {
                        jsonObject.addProperty("result",false);
                        String str = "javascript:"+functionName+"("+GsonUtil.getJsonStr(jsonObject)+");";
                        loadUrl(str);
                    }
                }

                //百度人脸识别
                break;
            case REQUEST_CODE_VALIDATE_ALI_FACE:
                //阿里人脸验证
                if(resultCode==Activity.RESULT_OK)
                {
                    // With RESULT_OK but no Intent, the page gets {"isInstall":false}. Otherwise
                    // KEY_DATA is parsed as a JSON object and isInstall:true is added to it; for
                    // example, {"score":1} becomes {"score":1,"isInstall":true}. The object is
                    // passed unquoted.
                    JsonObject jsonObject1=new JsonObject();
                    if(data==null)
                    {
                        jsonObject1.addProperty("isInstall",false);
                    }
                    else
                    {
                        jsonObject1 = GsonUtil.jsonToBean(data.getStringExtra("KEY_DATA"),JsonObject.class);
                        jsonObject1.addProperty("isInstall",true);
                    }
                    String str="javascript:"+functionName+"("+GsonUtil.getJsonStr(jsonObject1)+");";
                    loadUrl(str);
                }
                break;
            // Nothing is done here: for this flow, openBaiduFace builds the JS result in its own
            // router callback.
            case REQUEST_CODE_OPEn_ALI_FACE:
                //阿里人脸识别
                break;
            case REQUEST_CODE_VALIDATE_BAIDU_FACE://百度人脸识别
                // Follows the same pattern as the previous case with the flag inverted. No Intent
                // gives {"cancle":true}; otherwise the page gets KEY_DATA with "cancle":false
                // added.
                if(resultCode==RESULT_OK)
                {
                    JsonObject jsonObject2=new JsonObject();
                    if(data==null)
                    {
                        jsonObject2.addProperty("cancle",true);
                    }
                    else
                    {
                        jsonObject2 =GsonUtil.jsonToBean(data.getStringExtra("KEY_DATA"),JsonObject.class);
                        jsonObject2.addProperty("cancle",false);
                    }
                    String str="javascript:"+functionName+"("+GsonUtil.getJsonStr(jsonObject2)+");";
                    loadUrl(str);

                }
                break;
            case REQUEST_CODE_FACE_AUTHENTICATION:
                // Each returned image path is converted by UniversalImageLoaderUtils.getImageStr,
                // and the local file is then deleted if it exists. A path whose conversion throws
                // is skipped, so picList can be shorter than the returned list; for example, 3
                // paths with 1 failure post 2 entries.
                if(resultCode==RESULT_OK)
                {
                    final JsonObject jsonObject =new JsonObject();
                    ArrayList<String> retrurnList = data.getStringArrayListExtra("KEY_DATA");
                    if(retrurnList!=null&&retrurnList.size()>0)
                    {
                        jsonObject.addProperty("result",true);
                        String url= CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/taicang-real-people-auth-to-third");
                        final FaceAuthParams params =new FaceAuthParams();
                        if(retrurnList!=null&&retrurnList.size()>0)
                        {
                            ArrayList<String> list = new ArrayList<>();
                            for(String url2: retrurnList)
                            {
                                try {
                                    String bse= UniversalImageLoaderUtils.getImageStr(url2);
                                    list.add(bse);
                                    File file=new File(url2);
                                    if(file.exists())
                                    {
                                        // Once this case has run, the picture paths no longer
                                        // point to files, so nothing after this step can read them
                                        // again.
                                        file.delete();
                                    }
                                }
                                catch (Exception e){}
                            }
                            params.setPicList(list);
                        }
                        AppHttpUtils.postJson(this,url,params, new AppHttpResultHandler<Object>() {
                            @Override
                            public void onSuccess(Object data, JsonObject object) {
                                jsonObject.addProperty("result",true);
                                // The response's string form has every double quote removed before
                                // it is sent as base64. For example, a JSON string printed as
                                // "abc" with its quotes becomes abc.
                                jsonObject.addProperty("base64",data.toString().replace("\"",""));
                                String str = "javascript:" + functionName + "(" + GsonUtil.getJsonStr(jsonObject) + ");";
                                loadUrl(str);
                            }

                            // Both failure hooks only defer to the base handler and never call the
                            // JS function, so on failure the page gets no result from this flow.
                            @Override
                            public boolean onSysFail(JsonObject message) {
                                return super.onSysFail(message);
                            }

                            @Override
                            public boolean onFail(JsonObject message) {
                                return super.onFail(message);
                            }
                        },"正在进行识别",20000);
                    }
                    else
                    {
                        jsonObject.addProperty("result",false);
                        String str = "javascript:"+functionName+"("+GsonUtil.getJsonStr(jsonObject)+");";
                        loadUrl(str);
                    }
                }
                break;
        }
        // Passes every code, including those not listed above such as 100, on to H5ActivityCommon.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Ignores the event payload. It calls the function stored under 9996 (REQUEST_CODE_FACE_AUTH)
     * with no arguments, or does nothing when no name was stored.
     */
    private RouterCallback<String> wxFaceAuth=new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            String functionName = callbackMap.get(9996+"");
            if (!StringUtil.isEmpty(functionName)) {
                String str = "javascript:"+functionName+"();";
                loadUrl(str);
            }
        }
    };
    /**
     * On every login-status change, it replays request code 100 as RESULT_OK. No case in
     * onActivityResult matches 100, so only the base class handles it. The user agent is then
     * refreshed for the current URL. personalGuide and legalGuide replay the same code.
     */
    private RouterCallback<String> loginCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            onActivityResult(100,RESULT_OK,new Intent());
            setUserAgent(webView.getUrl());
        }
    };

    @Override
    public void onDestroy() {

        // The share dialog is released before super.onDestroy. After super returns, WebView
        // history, form data and cache are cleared, and both router subscriptions are removed with
        // the same instances registered in onCreate.
        if (mShareDialog != null) {
            mShareDialog.release();
        }

        super.onDestroy();
        //清除缓存
        clearWebViewCache();
        SystemUtils.hideSoftInput(this, 0);
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin", "loginStatusChanged", loginCallback);
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentShare", "WXMINI", wxFaceAuth);

    }

    private void clearWebViewCache() {
        // Skips all clearing when webView is null. clearCache(true) also removes on-disk cache
        // files, not just memory.
        if (webView != null) {
            webView.clearHistory();
            webView.clearFormData();
            webView.clearCache(true);
        }
    }

    @Override
    protected void addJavascriptInterface(WebView webView) {
        // Registers six bridge names unconditionally after the base ones: android, JSCallJava,
        // app, fjbsHtmlMobileSdk, webViewFuaction and LWonline. A seventh, AppMallJavaScript, is
        // added only when mLinkUrl contains a specific host. Pages call into these objects by
        // these exact names.
        super.addJavascriptInterface(webView);
        webView.addJavascriptInterface(new JavaScriptinterfaceNew(this), "android");
        webView.addJavascriptInterface(new JSCallJavaInterface(this), "JSCallJava");
        webView.addJavascriptInterface(new JSCallJavaInterfaceApp(this), "app");
        webView.addJavascriptInterface(new MZTJavaScriptinterface(this), "fjbsHtmlMobileSdk");
        webView.addJavascriptInterface(new WebView4JSFuaction(this, webView), "webViewFuaction");
        /**
         * 从组件中获取 fjbsHtmlMobileSdk 的JS接口对象，
         * 将 webView 传递给该对象后，用它替换注册 fjbsHtmlMobileSdk
         */
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentItemAuthMZT://method/getJavascriptInterface"), new RouterCallback<Object>() {
            // A null or String result leaves the MZTJavaScriptinterface registered above in place.
            // Any other object is given the WebView through setWebView and then registered under
            // the same name fjbsHtmlMobileSdk, taking the place of the earlier registration.
            @Override
            public void callback(Result<Object> result) {
               Object object =  result.getData();
              if(object!=null){
                    if(object instanceof String){
                        return;
                    }
                    try {
                        // getDeclaredMethod finds only methods declared on the object's own class,
                        // not inherited ones. If it fails, the exception is only printed, and the
                        // object is still registered on the next lines without a WebView set.
                        Method method = object.getClass().getDeclaredMethod("setWebView", new Class[]{WebView.class});
                        method.setAccessible(true);
                        method.invoke(object, new Object[]{webView});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                  webView.addJavascriptInterface(object, "fjbsHtmlMobileSdk");
              }
            }
        });
        webView.addJavascriptInterface(new EceztServiceJavaScriptinterface(this,webView), "LWonline");
        // AppMallJavaScript exists only for pages whose link URL contains that host string. Other
        // pages cannot call it.
        if(mLinkUrl.contains("fpdk.jss.com.cn"))
        {
            webView.addJavascriptInterface(new FpdkJavaScriptinterface(this),"AppMallJavaScript");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 定位权限被拒绝时，提示用户前往设置开启
     */
    public void showLocationSettingDialog() {
        // Returns early once the activity is destroyed, since the location error handlers that
        // call this may run after the page is gone. Cancel only dismisses the dialog. The positive
        // button opens the system location settings and swallows the exception if no activity
        // handles that action.
        if (isDestroyed()) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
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
                //跳转系统定位设置页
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
        // Resumes WebView JavaScript timers each time the activity returns to the foreground.
        // onPause adds nothing beyond super.
        if (webView != null) {
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected String initLinkUrl() {
        return "";
    }

    @Override
    public void onPageFinish() {

    }

    /**
     * 平台定义的h5与原生交互接口示列
     */
    public class JavaScriptinterfaceNew extends JavaScriptinterface {
        private H5ActivityCommon mActivity;

        public JavaScriptinterfaceNew(H5ActivityCommon activity) {
            super(activity);
            mActivity = activity;
        }

        /**
         * 隐藏原生的titleView
         *
         * @return 状态栏高度
         */
        @JavascriptInterface
        public int hideNavbarV2() {
            // Posts TITLE_BAR_HIDE instead of touching the view from this bridge thread. The
            // status-bar height is returned at once, so the page can size its own header even
            // before the native title bar is hidden.
            mHandler.sendEmptyMessage(TITLE_BAR_HIDE);
            return CommonFragment.getStatusBarHeight(mActivity);
        }

        /**
         * 判断手机是否ROOT过
         *
         * @return true ROOT过 false 没有ROOT
         */
        @JavascriptInterface
        public boolean isRooted() {
            return SystemUtils.isRooted();
        }

        /**
         * 获取统一认证登录所需的clientParams参数
         *
         * @return 统一认证登录所需的clientParams参数
         */
        @JavascriptInterface
        public String getClientParams() {
            // Converts the client params to JSON and back to get a mutable JsonObject, adds
            // macAddress, and serializes the result. The page receives a JSON string, not an
            // object.
            JsonObject jsonObject = GsonUtil.getJsonObject(GsonUtil.getJsonStr(HeaderParamsInits.getInstance(mActivity).getBaseParams().getClientParams()));
            jsonObject.addProperty("macAddress", SystemUtils.getDeviceMacAddress(mActivity));
            return GsonUtil.getJsonStr(jsonObject);
        }

        /***
         * 判断手机是否安装地图软件
         *
         * @return true 已安装 false 没有安装
         */
        @JavascriptInterface
        public boolean isInstallMapApp() {
            return NavigationUtils.isInstallMapApp(mActivity);
        }


        /**
         * 例如为了某个页面使用不同的拦截规则 （如 T=CITY  城市选择）
         *
         * @param urlJson：{"url":"http://www.baidu.com", "headers":{ "H-T":"CITY",key2:value2}}
         */
        @JavascriptInterface
        public void loadUrl(String urlJson) {
            // Accepts either a descriptor such as {"url":"a","headers":{"H-T":"CITY"}}, which
            // loads a with those headers on the UI thread, or any other text. Text that fails to
            // parse, parses to null, or has an empty url goes unchanged to the activity's loadUrl.
            // Because this class declares loadUrl(String), every unqualified
            // loadUrl("javascript:...") inside it lands here first and reaches the activity
            // through these fallback branches.
            try {
                final LoadUrlDTO loadUrlDTO = GsonUtil.jsonToBean(urlJson, LoadUrlDTO.class);
                if (loadUrlDTO == null || TextUtils.isEmpty(loadUrlDTO.getUrl())) {
                    // Qualified with H5Activity.this because an unqualified loadUrl here would
                    // call this bridge method again.
                    H5Activity.this.loadUrl(urlJson);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread because WebView.loadUrl must be called there,
                            // while this bridge method is invoked on a background thread.
                            webView.loadUrl(loadUrlDTO.getUrl(), loadUrlDTO.getHeaders());
                        }
                    });
                }
            } catch (Exception e) {
                H5Activity.this.loadUrl(urlJson);
            }
        }

        /**
         * 判断被转发入的广告链接是否是内环链接，如果是，那么判断，原生app是否满足打开条件，
         * 如果满足，那么需要跳转到内环页面，
         * 如果不满足，则跳转外环h5页面，如果跳转外环页面失败，那么展示默认首页
         *
         * @param adUrl 广告链接
         */
        @JavascriptInterface
        public void handleAdLinks(String adUrl) {
            LinkUtils.handleAdLinks(mActivity, adUrl);
        }

        @JavascriptInterface
        public void photoBroswer(String photoJson) {
            // Expects {"index":n,"pictures":[...]}; index is the starting position in the list.
            // For example, {"index":1,"pictures":["a","b"]} opens the preview on b.
            JsonObject jsonObject = GsonUtil.getJsonObject(photoJson);
            if (jsonObject == null) {
                return;
            }
            List<String> pictureUrls = new ArrayList<>();
            int position = jsonObject.get("index").getAsInt();
            JsonArray jsonArray = jsonObject.get("pictures").getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                pictureUrls.add(jsonElement.getAsString());
            }

            ImagePreviewActivity.startAction(mActivity, position, pictureUrls);
        }

        @JavascriptInterface
        public boolean isStatusBarTransparent() {
            return mStatusBarTransparent;
        }

        @JavascriptInterface
        public void selectAddress(final String functionName) {

            // The chosen address comes back through onActivityResult case
            // REQUEST_CODE_SELECT_ADDRESS, not through this router callback. That case reads
            // KEY_USER_ADDRESS_DTO and passes it to the stored function in single quotes.
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentItemAddress://activity/startPage?KEY_TYPE=1&requestCode=" + REQUEST_CODE_SELECT_ADDRESS), new RouterCallback() {
                @Override
                public void callback(Result result) {
                    result.getData().equals("");
                }
            });
            callbackMap.put(REQUEST_CODE_SELECT_ADDRESS + "", functionName);

        }

        @JavascriptInterface
        public void selectLocalAddress(String text, final String functionName){
            // Both location pickers use REQUEST_CODE_SELECTLOCATION, so the later call replaces
            // the stored callback. The search text becomes the keyword the list starts with.
            SearchLocalBean searchLocalBean=new SearchLocalBean();
            searchLocalBean.setKeyName(text);
            SelectLocationListActivity.startAction(mActivity,REQUEST_CODE_SELECTLOCATION,searchLocalBean);
            callbackMap.put(REQUEST_CODE_SELECTLOCATION+"",functionName);
        }

        @JavascriptInterface
        public void selectLocalAddressByLatAndLng(final String functionName, double lat, double lng) {
            // Starts the picker from the given coordinates with an empty keyword. The result is
            // reshaped in onActivityResult exactly as for the text search.
            SearchLocalBean searchLocalBean=new SearchLocalBean("",lat,lng,REQUEST_CODE_SELECTLOCATION);
            SelectLocationListActivity.startAction(mActivity,REQUEST_CODE_SELECTLOCATION,searchLocalBean);
            callbackMap.put(REQUEST_CODE_SELECTLOCATION+"",functionName);
        }

        /**
         * 多选材料
         * @param functionName
         */
        @JavascriptInterface
        public void selectMaterial(final String functionName) {
            // Without a serviceId, KEY_DATA is Long.MAX_VALUE (9223372036854775807) instead of a
            // real id. The chosen materials come back in KEY_DATA to the
            // REQUEST_CODE_MATERIAL_SELECT case.
            String url = "ACComponentItemMaterial://activity/startMaterialSelectListActivity?KEY_DATA=" + Long.MAX_VALUE + "&requestCode=" + REQUEST_CODE_MATERIAL_SELECT;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    result.getData().booleanValue();
                }
            });
            callbackMap.put(REQUEST_CODE_MATERIAL_SELECT + "", functionName);
        }

        /**
         * 多选材料
         * @param functionName
         */
        @JavascriptInterface
        public void selectMaterial(final String functionName, String serviceId) {
            // serviceId must be a decimal long: Long.valueOf throws NumberFormatException for
            // anything else, before the route is invoked or a callback is stored.
            String url = "ACComponentItemMaterial://activity/startMaterialSelectListActivity?KEY_DATA=" + Long.valueOf(serviceId).longValue() + "&requestCode=" + REQUEST_CODE_MATERIAL_SELECT;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    result.getData().booleanValue();
                }
            });
            callbackMap.put(REQUEST_CODE_MATERIAL_SELECT + "", functionName);
        }

        /**
         * 提交材料
         * @param functionName
         * @param serviceId
         */
        @JavascriptInterface
        public void generateMaterial(final String functionName, String serviceId) {
            // Differs from createMaterial only in its flags: here KEY_OPEN_ADD=true and
            // KEY_OPEN_ADD_NAME_EDIT=false, and createMaterial uses the reverse. Both use
            // REQUEST_CODE_MATERIAL_ADD and share one callback slot.
            String url = "ACComponentItemMaterial://activity/startMaterialListActivity?KEY_OPEN_ADD=true&KEY_OPEN_ADD_NAME_EDIT=false&KEY_DATA=" + Long.valueOf(serviceId).longValue() + "&requestCode=" + REQUEST_CODE_MATERIAL_ADD;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    result.getData().booleanValue();
                }
            });
            callbackMap.put(REQUEST_CODE_MATERIAL_ADD + "", functionName);
        }

        /**
         * 提交材料
         * @param functionName
         * @param serviceId
         */
        @JavascriptInterface
        public void createMaterial(final String functionName, String serviceId) {
            // Also parses serviceId with Long.valueOf, so the same decimal-long precondition
            // applies.
            String url = "ACComponentItemMaterial://activity/startMaterialListActivity?KEY_OPEN_ADD=false&KEY_OPEN_ADD_NAME_EDIT=true&KEY_DATA=" + Long.valueOf(serviceId).longValue() + "&requestCode=" + REQUEST_CODE_MATERIAL_ADD;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    result.getData().booleanValue();
                }
            });
            callbackMap.put(REQUEST_CODE_MATERIAL_ADD + "", functionName);
        }

        @JavascriptInterface
        public boolean copyToClipboard(String content) {
            // Null or empty content returns false without touching the clipboard. Otherwise the
            // text replaces the current clip and true is returned.
            ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (!TextUtils.isEmpty(content)) {
                cmb.setText(content); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                return true;
            }
            return false;
        }

        @JavascriptInterface
        public String getBaseParams() {
            // BaseParamsInits fills a BaseParams, whose siteAreaCode, appId and siteId are copied
            // into a CitizenBaseParams. The configured H5 auth type and the org code saved under
            // KEY_ORG_CODE are added; the org code is an empty string if none was saved. The
            // result is returned as JSON text.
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

        @JavascriptInterface
        public void navigation(String data) {
            try {
                // Reads startLng, startLat, endLng and endLat as strings. Bad JSON or a missing
                // key throws, and the exception is swallowed, so the page gets neither navigation
                // nor an error. openThirdNavi takes latitude before longitude for each point, the
                // reverse of the read order.
                JsonObject jsonObject = GsonUtil.getJsonObject(data);
                String startLng = jsonObject.get("startLng").getAsString();
                String startLat = jsonObject.get("startLat").getAsString();
                String endLng = jsonObject.get("endLng").getAsString();
                String endLat = jsonObject.get("endLat").getAsString();
                NavigationUtils.openThirdNavi(mActivity, startLat, startLng, endLat, endLng);
            } catch (Exception e) {
            }
        }

        /**
         * 直接跳转拨号界面
         */
        @JavascriptInterface
        public void openDial(String phoneNumber) {
            // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            H5Activity.this.startActivity(intent);
        }

        /**
         * 选择代理企业
         * @param functionName
         */
        @JavascriptInterface
        public void selectAgentEnterprise(final String functionName) {
            // The chosen enterprise comes back as KEY_DATA through the REQUEST_CODE_AGENT_SELECT
            // case and is passed to the stored function in single quotes.
            String url = "ACComponentItemEnterpriseAgent://activity/startAgentSelectListPage?requestCode=" + REQUEST_CODE_AGENT_SELECT;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    result.getData().booleanValue();
                }
            });
            callbackMap.put(REQUEST_CODE_AGENT_SELECT + "", functionName);
        }

        @JavascriptInterface
        public void openActivityByRoute(String route) {
            //只响应本应用的页面
            if (!CommonConfig.isAppUrl(mPageUrl)) {
                return;
            }
            // The route string goes to ACUri exactly as given, so the page chooses the component
            // and path. The guard above checks mPageUrl, not the route itself.
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(route), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    result.getData().booleanValue();
                }
            });
        }

        @JavascriptInterface
        public void openAliFaceWithIDcard(final String str, final String functionName) {
            // Logs in first. After a true login result, it reads name and idCard, using empty
            // strings when absent. Only if the ACComponentItemAuthFaceAli proxy exists does it
            // start validation with code 1006 and store functionName for the
            // REQUEST_CODE_VALIDATE_ALI_FACE case. A false login or a missing component gives the
            // page no callback.
            ACRouter.getACRouter().getmClient().invoke(H5Activity.this, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    if(result.getData()) {
                        JsonObject jsonObject = GsonUtil.getJsonObject(str);
                        String name = jsonObject.get("name") != null ? jsonObject.get("name").getAsString() : "";
                        String idcard = jsonObject.get("idCard") != null ? jsonObject.get("idCard").getAsString() : "";
                        if (ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemAuthFaceAli") != null) {
                            String url = "ACComponentItemAuthFaceAli://activity/startValidateAuth?name=" + name + "&idCard=" + idcard + "&requestCode=" + REQUEST_CODE_VALIDATE_ALI_FACE;
                            ACRouter.getACRouter().getmClient().invoke(H5Activity.this, new ACUri(url), new RouterCallback<Object>() {
                                @Override
                                public void callback(Result<Object> result) {

                                }
                            });
                            callbackMap.put(REQUEST_CODE_VALIDATE_ALI_FACE + "", functionName);
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void openAliFaceWithCurrentUser(final String functionName) {
            // Same flow as openAliFaceWithIDcard but with empty name and idCard. The result still
            // arrives through onActivityResult, and functionName is stored only when the component
            // is present.
            ACRouter.getACRouter().getmClient().invoke(H5Activity.this, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    if(result.getData()) {
                        if (ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemAuthFaceAli") != null) {
                            String url = "ACComponentItemAuthFaceAli://activity/startValidateAuth?name=&idCard=&requestCode=" + REQUEST_CODE_VALIDATE_ALI_FACE;
                            ACRouter.getACRouter().getmClient().invoke(H5Activity.this, new ACUri(url), new RouterCallback<Object>() {
                                @Override
                                public void callback(Result<Object> result) {
                                    JsonObject jsonObject = new JsonObject();
                                }
                            });
                            callbackMap.put(REQUEST_CODE_VALIDATE_ALI_FACE + "", functionName);
                        }
                    }
                }
            });



        }

        /**
         * 预约
         */
        @JavascriptInterface
        public void appointmentService(String chargeId,String departmentId,String serviceId){
            // Maps chargeId to thirdAppId, departmentId to appDepartmentId and serviceId to id in
            // the route query, in that order.
            String url = "ACComponentItemReservation://method/startReservationDetailAction?thirdAppId="+chargeId+"&appDepartmentId="+departmentId+"&id="+serviceId;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    result.getData().booleanValue();
                }
            });
        }

        /**
         * 服务办理
         */
        @JavascriptInterface
        public void onlineProcessing(String serviceId,String mode){
            // Opens online processing for serviceId in the given mode. The page gets no callback
            // from this call.
            String url = "ACComponentItemGovService://method/onlineProcessing?mode="+mode+"&serviceId="+serviceId;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    result.getData().booleanValue();
                }
            });
        }

        /**
         * 自定义 PDF 打开方式
         */
        @JavascriptInterface
        public void openPDF(String title,String url){
            // The PDF address goes in KEY_DATA and the title in key_activity_title, both inserted
            // as received.
            String path = "ACComponentItemMaterial://activity/startPDFActivity?KEY_DATA="+url+"&key_activity_title="+title;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(path), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    result.getData().booleanValue();
                }
            });
        }
        /**
         * 是否使用js回退功能
         *
         *  @param isUse TRUE使用 FALSE 不使用
         */
        @JavascriptInterface
        public void useJsBack(String isUse) {
            // Only the exact string "true" turns JS back on. Any other non-empty value turns it
            // off, and null or empty keeps the current setting. onBackPress uses the flag once and
            // then clears it.
            if(!StringUtil.isEmpty(isUse)){
                if("true".equals(isUse)){
                    useJsBack = true;
                }else{
                    useJsBack = false;
                }
            }
        }
        @JavascriptInterface
        public void getLocationCoordinate(final String functionName) {
            // Requests one location fix. On success it reports latitude, longitude, bearing as
            // course, speed, altitude and the single accuracy value as a JSON string in single
            // quotes, so the page has to parse it. On error it offers the settings dialog when
            // location services are off, then reports {"isSuccess":false}.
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
                    // The location has only one accuracy value, so vertical accuracy repeats the
                    // horizontal one.
                    jsonObject.addProperty("verticalAccuracy", locationDTO.getAccuracy());
                    jsonObject.addProperty("isSuccess", true);
                    String str = "javascript:" + functionName + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                    loadUrl(str);
                }

                @Override
                public void onError() {
                    //弹出开启定位提示弹框
                    if(!LocationHelper.isLocationEnable(mActivity)){
                        showLocationSettingDialog();
                    }
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("isSuccess", false);
                    String str = "javascript:" + functionName + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                    loadUrl(str);
                }
            });
            locationHelper.requestLocation();
        }

        /**
         * 获取当前app主题皮肤
         * @param functionName 回调
         */
        @JavascriptInterface
        public void getCurrentTheme(final String functionName) {
            // Sends the skin component's integer as {"theme":n}, in single quotes like the other
            // callbacks.
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentItemSkin://method/getCurrentTheme"), new RouterCallback<Integer>() {
                @Override
                public void callback(Result<Integer> result) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("theme", result.getData());
                    String str = "javascript:" + functionName + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                    loadUrl(str);

                }
            });

        }

        @JavascriptInterface
        public void getLocationInfo(final String functionName) {
            // Sends the same fields as getLocationCoordinate plus address parts under the page's
            // names: province as administrativeArea, city as locality, district as subLocality,
            // street as thoroughfare, street number as subThoroughfare, POI name as name and
            // country as isoCountryCode, with the full address under address.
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
                    jsonObject.addProperty("isSuccess", true);
                    String str = "javascript:" + functionName + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                    loadUrl(str);

                }

                @Override
                public void onError() {
                    //弹出开启定位提示弹框
                    if(!LocationHelper.isLocationEnable(mActivity)){
                        showLocationSettingDialog();
                    }
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("isSuccess", false);
                    String str = "javascript:" + functionName + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                    loadUrl(str);
                }
            });
            locationHelper.requestLocation();

        }

        @JavascriptInterface
        public void openActivityAndClose(String urlLink) {
            // When the link resolves to an inner-page Intent, that page is started with request
            // code 1 and this activity finishes at once, so it never receives that result. A null
            // Intent or any exception leaves the page open and tells JS nothing.
            try {
                //解析外环发送过来的跳转链接，如果跳转是内环，解析data数据，
                //并传给对应的内环，用户触发内环信息区信息
                JsonObject jsonObject = LinkUtils.urlToJsonObject(urlLink);
                Intent intent = LinkUtils.getInnerLinkIntent(mActivity, jsonObject, urlLink);
                if (intent != null) {
                    startActivityForResult(intent, 1);
                    finish();
                }
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void downFile(String url) {
            // Hands the URL to whichever app handles ACTION_VIEW for it. No download happens in
            // this class.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        @JavascriptInterface
        public void faceAuth(final String functionName) {
            // Launches the WeChat mini-program auth through the share component. The stored
            // function is called with no arguments when the launch result is true, and wxFaceAuth
            // calls it again when the WXMINI event arrives.
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentShare://method/launchWXMiniAuth?componentId=ACComponentItemAuthFaceWXMini"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    if(result.getData()){
                        String str = "javascript:" + functionName + "();";
                        loadUrl(str);
                    }
                }
            });
            callbackMap.put(REQUEST_CODE_FACE_AUTH + "", functionName);
        }

        /**
         * 跳转微信小程序
         * @param str  小程序路径
         * @param functionName  回调
         */
        @JavascriptInterface
        public void launchWXMiniAuthWithPath(final String str, final String functionName) {
            // The path is Base64-encoded, and every '=' padding character is removed before it
            // goes into the query. Example: a 4-byte path encodes to 8 characters ending in "=="
            // and is sent as 6.
            String url = "ACComponentShare://method/launchWXMiniAuthWithPathNew?url=" + Base64Util.encode(str).replace("=","");
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    if(result.getData()){
                        String strNew = "javascript:" + functionName + "();";
                        loadUrl(strNew);
                    }
                }
            });
            callbackMap.put(REQUEST_CODE_FACE_AUTH + "", functionName);
        }
        @JavascriptInterface
        public void enterpriseInfo(String functionName) {
            // guide shows the auth-center dialog for the enterprise module. When the dialog
            // reports true, REQUEST_CODE_ENTERPRISE_INFO is replayed as RESULT_OK, and the
            // function stored on the next line is called with no arguments.
            guide("ACComponentItemAuthEnterprise",REQUEST_CODE_ENTERPRISE_INFO);
            callbackMap.put(REQUEST_CODE_ENTERPRISE_INFO + "", functionName);
        }

        @JavascriptInterface
        public void enterpeiseAuth(String functionName) {
            // Opens the auth center for the enterprise module. The result arrives through the
            // REQUEST_CODE_ENTERPRISE_INFO case, so this method shares a callback slot with
            // enterpriseInfo.
            ACRouter.getACRouter().getmClient().invoke(mActivity,new ACUri("ACComponentItemAuthCenter://method/startPageFromNotify?moduleId=ACComponentItemAuthEnterprise"),new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    result.getData().booleanValue();
                }
            });
            callbackMap.put(REQUEST_CODE_ENTERPRISE_INFO + "", functionName);
        }

        @JavascriptInterface
        public void personalInfo(String functionName) {
            // Uses the same guide-and-replay path as enterpriseInfo, but with the personal module
            // and REQUEST_CODE_PERSONAL_INFO.
            guide("ACComponentItemAuthPersonal",REQUEST_CODE_PERSONAL_INFO);
            callbackMap.put(REQUEST_CODE_PERSONAL_INFO + "", functionName);
        }
        private void guide(String moduleId,final int request_code){
            // Shared by enterpriseInfo and personalInfo. It shows the guide dialog for moduleId,
            // and on a true result feeds request_code into onActivityResult with RESULT_OK and an
            // empty Intent; there the info cases call the stored function with no arguments.
            String url = "ACComponentItemAuthCenter://method/showGuideDialog?moduleId="+moduleId;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    if(result.getData()){
                        onActivityResult(request_code,RESULT_OK,new Intent());
                    }
                }
            });
        }

        /**
         * 个人认证引导
         */
        @JavascriptInterface
        public void personalGuide(){
            // Shows the roles dialog with type 1 (legalGuide passes 2). After the user accepts, it
            // opens the login page, and a non-null true result replays request code 100, the same
            // code loginCallback uses.
            ServiceUtils.showRolesDialog(mActivity,1, new ServiceUtils.OnServiceAccessListener() {
                @Override
                public void success() {
                    ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentLogin://method/startLoginPage"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            if(result != null && result.getData())
                                onActivityResult(100,RESULT_OK,new Intent());
                        }
                    });                }
            });


        }
        /**
         * 法人认证引导
         */
        @JavascriptInterface
        public void legalGuide(){
            // Same flow as personalGuide but with roles-dialog type 2. The result check here also
            // guards against a null result before reading its data.
            ServiceUtils.showRolesDialog(mActivity,2, new ServiceUtils.OnServiceAccessListener() {
                @Override
                public void success() {
                    ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentLogin://method/startLoginPage"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            if(result != null &&result.getData())
                                onActivityResult(100,RESULT_OK,new Intent());
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void showCheckInBox(final String functionName) {
            // Always calls back, sending {"isSuccess":true} or {"isSuccess":false} as a
            // single-quoted string depending on the sign-in component's Boolean.
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentItemUserInfo://method/signin"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    if(result.getData()){
                        String str = "javascript:"+functionName+"('{\"isSuccess\":true}');";
                        loadUrl(str);
                    }else{
                        String str = "javascript:"+functionName+"('{\"isSuccess\":false}');";
                        loadUrl(str);
                    }
                }
            });
        }


        @JavascriptInterface
        public void TVPay(String json, final String functionName) {
            try {
                // The JSON is URL-encoded as UTF-8 so it travels as a single query value. Both
                // branches pass result.getMsg() to the page in single quotes; the Boolean only
                // picks the branch.
                String url = "ACComponentItemTVPay://method/pay?jsonStr="+ URLEncoder.encode(json, "UTF-8");
                ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if(result.getData()){
                            String resp = result.getMsg();
                            String str = "javascript:" + functionName + "('" + resp + "');";
                            loadUrl(str);
                        }else{
                            String resp = result.getMsg();
                            String str = "javascript:" + functionName + "('" + resp + "');";
                            loadUrl(str);
                        }
                    }
                });
            }catch (Exception e){

            }

        }

        @JavascriptInterface
        public void abcPay(String json, final String functionName) {
            try {
                // The router's Boolean reaches JS through String.valueOf, as 'true', 'false' or,
                // for a null Boolean, 'null'.
                String url = "ACComponentItemABCPay://method/callPay?payParams=" + URLEncoder.encode(json, "UTF-8");
                ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        String str = "javascript:" + functionName + "('" + String.valueOf(result.getData()) + "');";
                        loadUrl(str);
                    }
                });
            }catch (Exception e){

            }

        }

        @JavascriptInterface
        public void TVQuery(String json, final String functionName) {
            // Unlike TVPay, the input is parsed by LinkUtils.urlToJsonObject and re-serialized as
            // JSON into jsonStr; it is not URL-encoded first.
            String url = "ACComponentItemTVPay://method/query?jsonStr="+GsonUtil.getJsonStr(LinkUtils.urlToJsonObject(json));
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    if(result.getData()){
                        String resp = result.getMsg();
                        String str = "javascript:" + functionName + "('" + resp + "');";
                        loadUrl(str);
                    }else{
                        String resp = result.getMsg();
                        String str = "javascript:" + functionName + "('" + resp + "');";
                        loadUrl(str);
                    }
                }
            });
        }

        @JavascriptInterface
        public void openScanningWithBlock(final String functionName) {
            // Needs storage and camera permission. After both are granted it starts the QR
            // activity and returns the scanned text (result.getMsg) only when the result is true.
            // Refusal, or a false result, gives the page no callback.
            final String[] perssions = {PermissionUtils.WRITE_EXTERNAL_STORAGE, PermissionUtils.READ_CAMERA};
            PermissionUtils.requestMultiPermission(mActivity, perssions, new PermissionUtils.OnPermissionResultListener() {
                @Override
                public void onSuccess(int requestCode, String[] permissions) {
                    ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentItemQrcodeScan://method/startQrcodeActivity"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            Log.i("callback",  result+"");
                            if(result.getData()){
                                String resp = result.getMsg();
                                String str = "javascript:" + functionName + "('" + resp + "');";
                                loadUrl(str);
                            }
                        }
                    });
                }

                @Override
                public void onCancel(int requestCode, String[] permissions) {

                }
            });
        }
        @JavascriptInterface
        public void openScanning() {
            // Starts the QR scan page without a callback. Any result is ignored.
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentItemQrcodeScan://method/startQrcodeScan"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {

                }
            });

        }
        @JavascriptInterface
        public void openBaiduFace(final String functionName) {
            // Prefers the ACComponentItemAuthFaceBaidu component, whose result arrives in
            // onActivityResult case REQUEST_CODE_OPEn_BAIDU_FACE. Otherwise it uses the Ali
            // component, whose result is built in the router callback below. With neither
            // component present, the page gets nothing.
            if (ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemAuthFaceBaidu") != null) {
                String url = "ACComponentItemAuthFaceBaidu://activity/startFaceAuth?requestCode=" + REQUEST_CODE_OPEn_BAIDU_FACE;
                ACRouter.getACRouter().getmClient().invoke(H5Activity.this, new ACUri(url), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {

                    }
                });
                callbackMap.put(REQUEST_CODE_OPEn_BAIDU_FACE + "", functionName);
            } else if (ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemAuthFaceAli") != null) {
                String url = "ACComponentItemAuthFaceAli://activity/validateFaceAuth?requestCode=" + REQUEST_CODE_OPEn_ALI_FACE;
                ACRouter.getACRouter().getmClient().invoke(H5Activity.this, new ACUri(url), new RouterCallback<Object>() {
                    @Override
                    public void callback(Result<Object> result) {
                        JsonObject jsonObject = new JsonObject();
                        // Code 1 means success here. Both content branches add the data's text
                        // whenever data is non-null; for example, an empty String skips the first
                        // test and is still added by the second, giving "content":"". Any other
                        // code gives {"result":false}.
                        if(result.getCode() == 1){
                            jsonObject.addProperty("result", true);
                            if(result.getData() != null && result.getData() instanceof String && !TextUtils.isEmpty(result.getData().toString())){
                                jsonObject.addProperty("content", result.getData().toString());
                            }else if(result.getData() != null){
                                jsonObject.addProperty("content", result.getData().toString());
                            }
                        }else{
                            jsonObject.addProperty("result", false);
                        }
                        String str = "javascript:" + functionName + "(" + GsonUtil.getJsonStr(jsonObject) + ");";
                        loadUrl(str);
                    }
                });
                callbackMap.put(REQUEST_CODE_OPEn_ALI_FACE + "", functionName);
            }
        }
        @JavascriptInterface
        public void faceAuthentication(final String functionName) {
            // Requires the Baidu face component, then camera and storage permissions. The callback
            // name is stored only after permission is granted. The result arrives in the
            // REQUEST_CODE_FACE_AUTHENTICATION case of onActivityResult.
            if (ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemAuthFaceBaidu") == null) {
               return;
            }
            final String[] perssions = {PermissionUtils.READ_CAMERA,PermissionUtils.WRITE_EXTERNAL_STORAGE,PermissionUtils.READ_EXTERNAL_STORAGE};
            PermissionUtils.requestMultiPermission(mActivity, perssions, new PermissionUtils.OnPermissionResultListener() {
                @Override
                public void onSuccess(int requestCode, String[] permissions) {
                    String url = "ACComponentItemAuthFaceBaidu://activity/startFaceAuth?requestCode=" + REQUEST_CODE_FACE_AUTHENTICATION;
                    ACRouter.getACRouter().getmClient().invoke(H5Activity.this, new ACUri(url), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {

                        }
                    });
                    callbackMap.put(REQUEST_CODE_FACE_AUTHENTICATION + "", functionName);

                }

                @Override
                public void onCancel(int requestCode, String[] permissions) {

                }
            });
        }


        @JavascriptInterface
        public void appSelectPhoneBook(final String functionName, String existMembers) {
            // An empty existMembers is sent as "-1". Only code 0 with non-empty data calls back,
            // passing the selected users' string in single quotes; any other outcome sends
            // nothing.
            String url = "ACComponentItemEntPhoneBook://method/selectEntUsers?existMembers=" + (TextUtils.isEmpty(existMembers) ? "-1" : existMembers);
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback<String>() {
                @Override
                public void callback(Result<String> result) {
                    Log.i("callback", result+"");
                    if (result.getCode() == 0) {
                        String jsonString = result.getData();
                        if(!TextUtils.isEmpty(jsonString)){
                            String str = "javascript:" + functionName + "('" + jsonString + "');";
                            loadUrl(str);
                        }
                    }
                }

            });
        }

        /**
         * 设置点击h5后退按钮，是为直接关闭当前页面，还是执行js里面的后退（网页历史）
         * @param isFinish
         */
        @JavascriptInterface
        public void backBtnClickIsFinish(boolean isFinish) {
            // While this flag is true, every back press closes the page, ahead of both JS back and
            // history back, until the page sets it to false again.
            clckBackBtnIsFinishPage = isFinish;
        }

        /**
         * 根据包名启动第三方App
         *
         * @param functionName  回调
         * @param packageName   包名
         */
        @JavascriptInterface
        public void startOtherApp(final String functionName, String packageName) {

            // Always reports the installed check to JS, as 'true' or 'false'. This happens even
            // when the package has no launch Intent and nothing opens.
            boolean isInstalled = SystemUtils.checkPackInfo(mActivity, packageName);
            if (isInstalled) {
                Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    H5Activity.this.startActivity(intent);
                }
            }
            //将是否安装的结果返回给js
            loadUrl("javascript:" + functionName + "('" + isInstalled + "');");
        }

        /**
         * 自定义推送H5服务端拼接/扩展自定义消息的卡片消息
         *
         * @param userId  发送消息对象ID
         * @param sessionType  会话类型：单聊/群聊
         * @param title  卡片标题
         * @param subTitle  卡片描述
         * @param openParam  回传H5Url
         */
        @JavascriptInterface
        public void sendCustomMessage(String userId,int sessionType,String title,String subTitle,String openParam){
            // Values are inserted into the route query as received, and the router result is
            // ignored.
            String url = "ACComponentItemIMNIM://method/startChatSeedCustomMsg?userId="+userId+"&sessionType="+sessionType+"&title="+title+"&subTitle="+subTitle+"&openParam="+openParam;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback() {
                @Override
                public void callback(Result result) {

                }
            });
       }

        /**
         * 将通知内容以RESULT_OK回传并关闭当前页面
         */
        @JavascriptInterface
        public void notification(String content){
            // Returns content under "notification" with RESULT_OK and closes. Only a caller that
            // started this activity for a result receives it.
            Intent intent =new Intent();
            intent.putExtra("notification",content);
            H5Activity.this.setResult(RESULT_OK,intent);
            H5Activity.this.finish();

        }

        /**
         * 从H5中下载图片保存到本地相册
         */
        @JavascriptInterface
        public void downloadImage(final String functionName, String jsonStr){
            //对json字符串进行解析
            final JsonObject jsonObject = GsonUtil.getJsonObject(jsonStr);

            // The JSON is parsed before permission is requested. After the grant, a "url" key
            // means download and save through SavePicToLocalRunable; otherwise a "base64data" key
            // means decode and save through SaveBase64PicToLocalRunable. With neither key, nothing
            // runs and JS gets no callback. fileName is an empty string when absent.
            PermissionUtils.requestPermission(mActivity, PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {
                @Override
                public void onSuccess(int requestCode, String[] permissions) {
                    //获取json中的URL
                    JsonElement jsonElement =  jsonObject.get("url");
                    //判断URL是否有值, 根据jsonElement判断是bitmap还是base64,如果有url，说明是bitmap，否则是base64
                    if( jsonElement  != null){
                        String fileName = "";
                        if(jsonObject.get("fileName") !=null){
                            fileName = jsonObject.get("fileName").getAsString();
                        }
                        //启动执行耗时操作的后台线程,开始执行下载并保存到本地相册
                        new Thread(new SavePicToLocalRunable(mActivity, jsonObject.get("url").getAsString(),
                                mActivity.getString(R.string.appname), fileName, new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                // This Handler is created without a Looper argument, so it binds
                                // to the Looper of the thread running onSuccess; the worker
                                // thread's messages are handled there.
                                switch (msg.what) {
                                    case SavePicToLocalRunable.IMAGE_DOWN_LOAD:
                                        //保存成功，把结果返回给js
                                        ToastUtils.show(mActivity, getResources().getString(R.string.save_to_local));
                                        JsonObject returnJsonObj = new JsonObject();
                                        returnJsonObj.addProperty("result", true);
                                        returnJsonObj.addProperty("message", "图片下载成功");
                                        String str = "javascript:" + functionName + "('" + GsonUtil.getJsonStr(returnJsonObj) + "');";
                                        loadUrl(str);

                                        break;

                                    case SavePicToLocalRunable.IMAGE_DOWN_LOAD_FAIL:
                                        //保存失败，把结果返回给js
                                        JsonObject returnJsonObj1 = new JsonObject();
                                        returnJsonObj1.addProperty("result", false);
                                        returnJsonObj1.addProperty("message", "图片下载失败");
                                        String str1 = "javascript:" + functionName + "('" + GsonUtil.getJsonStr(returnJsonObj1) + "');";
                                        loadUrl(str1);
                                        break;

                                }

                                // Returning false lets the Handler's own handleMessage run after
                                // this callback, on top of the work already done here.
                                return false;
                            }
                        }))).start();
                    }else if(jsonObject.get("base64data") != null){
                        String fileName = "";
                        if(jsonObject.get("fileName") !=null){
                            fileName = jsonObject.get("fileName").getAsString();
                        }

                        //启动执行耗时操作的后台线程，保存到本地相册
                        new Thread(new ImageBrowserActivity.SaveBase64PicToLocalRunable(mActivity, jsonObject.get("base64data").getAsString(),
                                mActivity.getString(R.string.appname), fileName, new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                // Uses the same outcome messages as the url branch, but the
                                // message codes come from ImageBrowserActivity.
                                switch (msg.what) {
                                    case ImageBrowserActivity.IMAGE_DOWN_LOAD:
                                        //保存成功，把结果返回给js
                                        ToastUtils.show(mActivity, getResources().getString(R.string.save_to_local));
                                        JsonObject returnJsonObj = new JsonObject();
                                        returnJsonObj.addProperty("result", true);
                                        returnJsonObj.addProperty("message", "图片下载成功");
                                        String str = "javascript:" + functionName + "('" + GsonUtil.getJsonStr(returnJsonObj) + "');";
                                        loadUrl(str);

                                        break;

                                    case ImageBrowserActivity.IMAGE_DOWN_LOAD_FAIL:
                                        //保存失败，把结果返回给js
                                        JsonObject returnJsonObj1 = new JsonObject();
                                        returnJsonObj1.addProperty("result", false);
                                        returnJsonObj1.addProperty("message", "图片下载失败");
                                        String str1 = "javascript:" + functionName + "('" + GsonUtil.getJsonStr(returnJsonObj1) + "');";
                                        loadUrl(str1);
                                        break;

                                }

                                return false;
                            }
                        }))).start();
                    }
                }

                @Override
                public void onCancel(int requestCode, String[] permissions) {

                }
            });

        }

        /**
         * 统一小程序跳转
         * @param appid   小程序原始ID
         * @param userName 小程序跳转名
         * @param url H5链接
         * @param miniProgramType    小程序版本类型
         */
        @JavascriptInterface
        public void launchMiniProgram(String appid,String userName, String url,int miniProgramType){
            // A literal "undefined" appid, which is what a JS undefined value becomes when passed
            // as a string, is replaced by an empty string. If URL encoding throws, the raw url is
            // used.
            if (TextUtils.equals(appid, "undefined")) {
                appid = "";
            }

            try {
                url = URLEncoder.encode(url,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The mini-program type is sent under the query key miniptogramType, spelled exactly
            // as written here.
            String path = "ACComponentShare://method/launchMiniProgram?appid="+appid+"&userName="+userName+"&path="+url+"&miniptogramType="+miniProgramType;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(path), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    boolean comF = result.getData();
                }
            });
        }

        /**
         * 小程序代扣
         */
        @JavascriptInterface
        public void wechatWithholding(String appid, String url){
            try {
                // Only url is URL-encoded; appid goes in as received.
                url = URLEncoder.encode(url,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String path = "ACComponentShare://method/wechatWithholding?appid="+ appid+"&url="+url;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(path), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    result.getData().booleanValue();
                }
            });
        }

        @JavascriptInterface
        public void aliPay(String urlLink) {
            if(urlLink.contains("https://qr.alipay.com")){

            }

            // Opens the link in a new H5Activity with KEY_OPEN_ZFB_IS_CLOSE_PAGE set to true; this
            // activity stays open underneath.
            Intent intent = new Intent();
            intent.setClass(mActivity, H5Activity.class);
            intent.putExtra("linkUrl",urlLink);
            intent.putExtra("KEY_OPEN_ZFB_IS_CLOSE_PAGE",true);
            mActivity.startActivity(intent);
        }


        /**
         * 开始录音
         * @param functionName
         */
        @JavascriptInterface
        public void startRecord(String functionName) {
            // AudioRecorder.getInstance returns one recorder shared by start, pause and stop. If a
            // recording is already in STATUS_START, this returns with no JS callback. Otherwise it
            // creates a recording named by a 14-digit timestamp, starts it and reports
            // {"result":true}, or {"result":false} on any exception.
            JsonObject jsonObject = new JsonObject();
            try {
                String fileName = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
                AudioRecorder audioRecorder = AudioRecorder.getInstance(mActivity);
                if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_START) {
                    //正在录音时不再回调
                    return;
                } else {
                    audioRecorder.createDefaultAudio(fileName);
                    audioRecorder.startRecord();
                }
                //录音成功
                jsonObject.addProperty("result", true);
            } catch (Exception e) {
                //录音失败
                jsonObject.addProperty("result", false);
            }
            String str = "javascript:" + functionName + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
            loadUrl(str);
        }

        /**
         * 暂停录音
         * @param functionName
         */
        @JavascriptInterface
        public void pauseRecord(String functionName) {
            // Pauses the shared recorder and always calls back with no arguments, whether or not a
            // recording was running.
            AudioRecorder audioRecorder = AudioRecorder.getInstance(mActivity);
            audioRecorder.pauseRecord();
            String str = "javascript:" + functionName + "();";
            loadUrl(str);
        }

        /**
         * 结束录音
         * @param functionName
         */
        @JavascriptInterface
        public void stopRecord(final String functionName) {
            // The listener is set before stopRecord because the WAV file is finished later,
            // outside this call. finishWavRecord then reports the path, the whole file as Base64
            // and result true. On a read error it reports result false, keeping path if it was
            // already added.
            final JsonObject jsonObject = new JsonObject();
            try {
                final AudioRecorder audioRecorder = AudioRecorder.getInstance(mActivity);
                audioRecorder.setListener(new RecordStreamListener() {
                    @Override
                    public void recordOfByte(byte[] audioData, int offset, int size) {

                    }

                    @Override
                    public void finishWavRecord() {
                        //wav 格式文件完成
                        try {
                            String wavPath = FileUtils.getWavFileAbsolutePath(audioRecorder.getFileName());
                            jsonObject.addProperty("path", wavPath);
                            File file = new File(wavPath);
                            FileInputStream inputStream = new FileInputStream(file);
                            // The whole WAV is read into a single buffer sized to the file's
                            // length and sent to JS as one Base64 string, so the payload grows
                            // with the recording's length.
                            byte[] b = new byte[(int) file.length()];
                            inputStream.read(b);
                            inputStream.close();
                            String wav = Base64Util.encodeByte(b);
                            jsonObject.addProperty("file", wav);
                            jsonObject.addProperty("result", true);
                            String str = "javascript:" + functionName + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                            loadUrl(str);
                        } catch (Exception e) {
                            jsonObject.addProperty("result", false);
                            String str = "javascript:" + functionName + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                            loadUrl(str);
                        }
                    }

                    @Override
                    public void finishRecord() {
                        //pcm 格式文件录制完成

                    }

                    @Override
                    public void onRecording(byte[] data, int offset, int size) {
                        //pcm 格式文件循环录制

                    }
                });
                // 先设置监听再停止：停止后合并wav在后台进行，可能在设置监听前完成
                audioRecorder.stopRecord();

            } catch (Exception e) {
                // Covers failures while setting up or stopping. In this case finishWavRecord never
                // reports.
                jsonObject.addProperty("result", false);
                String str = "javascript:" + functionName + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                loadUrl(str);
            }
        }

        @JavascriptInterface
        public String getAreaId() {
            return StaticApplication.getAreaId();
        }

        @JavascriptInterface
        public void openUnifyPay(String type,String payDataStr,final String functionName){
            try {
                // Only payDataStr is URL-encoded; type goes into the query as received. Code 0
                // maps to {"result":true}, and any other code to false.
                payDataStr = URLEncoder.encode(payDataStr, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            String url = "ACComponentItemYLPay://method/openUnifyPay?type="+type+"&payDataStr="+payDataStr;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback<String>() {
                @Override
                public void callback(Result<String> result) {
                    JsonObject jsonObject = new JsonObject();
                    if(result.getCode() == 0) {
                        jsonObject.addProperty("result", true);
                    }else{
                        jsonObject.addProperty("result", false);
                    }
                    String resultjson = jsonObject.toString();
                    String str = "javascript:" + functionName + "('" + resultjson + "');";
                    loadUrl(str);
                }
            });
        }

        @JavascriptInterface
        public void thirdAuthAli( final String functionName,String authParameter) {
            try {
                // The parameter is URL-encoded to keep it one query value. The component's String
                // data goes back in single quotes, so a null result arrives as the text 'null'.
                authParameter = URLEncoder.encode(authParameter, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String path = "ACComponentItemThirdLoginAli://method/startActionAndSetParameter?parameter="+authParameter;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(path), new RouterCallback<String>() {
                @Override
                public void callback(Result<String> result) {
                    String data = result.getData();

                    String str = "javascript:" + functionName + "('" + data + "');";
                    loadUrl(str);
                }
            });
        }

        @JavascriptInterface
        public void thirdAuthWx( final String functionName) {
            // Code 0 gives result true plus "data", which is the whole Result object serialized,
            // not just its map. Code 1 gives result false with the message, and any other code
            // gives result false alone.
            String path = "ACComponentShare://method/thirdLogin?"
                    + "type=" + "WEIXIN";
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(path), new RouterCallback<Map<String, String>>() {
                @Override
                public void callback(Result<Map<String, String>> result) {
                    JsonObject jsonObject = new JsonObject();
                    if(result.getCode() == 0){
                        jsonObject.addProperty("result",true);
                        jsonObject.add("data", GsonUtil.getJsonObject(GsonUtil.getJsonStr(result)));
                    }else if(result.getCode() == 1){
                        jsonObject.addProperty("result",false);
                        jsonObject.addProperty("msg",result.getMsg());
                    }else{
                        jsonObject.addProperty("result",false);
                    }
                    String str = "javascript:" + functionName + "('" + GsonUtil.getJsonStr(jsonObject) + "');";
                    loadUrl(str);
                }
            });
        }


        /**
         * 获取应用程序名称（所有程序通用）
         * @return
         */
        @JavascriptInterface
        public String getAppName(){
            return "citizencloud";
        }

        /**
         * H5调用原生的预留入口，当前不做处理
         *
         * @return 是否处理成功
         */
        @JavascriptInterface
        public boolean htmlCallApp(String action, String data) {
            return false;
        }
    }

    /**
     * Exposed to pages as "app"; closeWebview ignores its argument and finishes the activity.
     */
    private class JSCallJavaInterfaceApp extends JavaScriptinterface {
        private H5ActivityCommon mActivity;

        public JSCallJavaInterfaceApp(H5ActivityCommon activity) {
            super(activity);
            mActivity = activity;
        }

        @JavascriptInterface
        public void closeWebview(Object params) {
            mActivity.finish();
        }
    }

    /**
     * Exposed as "JSCallJava". Pages use it to return data to whoever started this activity, or
     * simply to close it.
     */
    private class JSCallJavaInterface extends JavaScriptinterface {
        private H5ActivityCommon mActivity;

        public JSCallJavaInterface(H5ActivityCommon activity) {
            super(activity);
            mActivity = activity;
        }

        /**
         * 原生数据收集页 h5 中调用该方法传递数据
         */
        @JavascriptInterface
        public void callJava(String params) {
            // Returns the page's params under "result" and mShareData under "position" with
            // RESULT_OK, then finishes. The caller therefore gets both values in one Intent.
            Intent intent = new Intent();
            intent.putExtra("result", params);
            intent.putExtra("position", mShareData);
            H5Activity.this.setResult(Activity.RESULT_OK, intent);
            H5Activity.this.finish();
        }

        /**
         * 关闭画面
         */
        @Override
        @JavascriptInterface
        public void close() {
            // Overrides the base close so this bridge name always finishes this activity.
            H5Activity.this.finish();
        }

    }
}
