/*
 * Bridges router calls to third-party login, sharing and WeChat launches; each public method takes
 * a Context, a RouterCallback and string or int arguments. Login and logout wrap a UMAuthListener
 * that maps complete, error and cancel to result codes 0, 1 and -1. The two share methods resolve
 * the media name, stop with a toast when the target app is absent, and report results through a
 * ShareResultHandler. The mini-program launchers decode their path, take the app name, path and
 * type from ThirdConfig or their arguments, and send a WXLaunchMiniProgram request. The login,
 * logout and share methods cast context to Activity, so callers must pass one.
 */
package com.pelnetro.bigapp.component.accomponentshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentshare.thirdlogin.ThirdLoginUtils;
import com.pelnetro.bigapp.component.accomponentshare.umshare.ShareResultHandler;
import com.pelnetro.bigapp.component.accomponentshare.umshare.ShareUtils;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.Base64Util;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class ImplementMethod{

    /**
     * 第三方登录
     *
     * @param context    上下文
     * @param callback   回调
     * @param platformId 平台Id
     */
    public void thirdLogin(Context context, RouterCallback<Map<String, String>> callback, String platformId) {
        // onStart is ignored. Every other outcome produces one Result: code 0 with the returned
        // map, 1 with the throwable's message, or -1 on cancel.
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                RouterCallback.Result<Map<String, String>> result = new RouterCallback.Result<>(0, "", map);
                callback.callback(result);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // getMessage() can be null, and then the result message is null rather than empty.
                RouterCallback.Result<Map<String, String>> result = new RouterCallback.Result<>(1, throwable.getMessage(), null);
                callback.callback(result);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                RouterCallback.Result<Map<String, String>> result = new RouterCallback.Result<>(-1, "", null);
                callback.callback(result);
            }
        };
        // context must be an Activity, or the cast throws ClassCastException before login starts.
        ThirdLoginUtils.login((Activity) context, platformId, umAuthListener);
    }

    /**
     * data carries the Intent as JSON. Null or empty data passes a null Intent on to
     * ThirdLoginUtils.
     */
    public void thirdLoginOnActivityResult(Context context, RouterCallback<Boolean> callback, int requestCode, int resultCode, String data) {
        Intent intent = null;
        if (!StringUtil.isEmpty(data)) {
            intent = GsonUtil.jsonToBean(data, Intent.class);
        }
        ThirdLoginUtils.onActivityResult((Activity) context, requestCode, resultCode, intent);
    }

    /**
     * 第三方分享
     *
     * @param mediaName   媒体名称 {@link SHARE_MEDIA}
     * @param title       分享标题
     * @param description 分享描述
     * @param thumbUrl    分享缩略图
     * @param targetUrl   分享链接
     */
    public void share(Context context, RouterCallback<Boolean> callback, String mediaName, String title, String description, String thumbUrl, String targetUrl) {
        // When the name maps to no SHARE_MEDIA, the method returns with neither a toast nor a
        // callback.
        final SHARE_MEDIA mediaType = SHARE_MEDIA.convertToEmun(mediaName);
        if (mediaType == null) {
            return;
        }
        // If the target app is not installed, a toast is shown and callback never fires.
        if (!UMShareAPI.get(context).isInstall((Activity) context, mediaType)) {
            ToastUtils.show(context, "没有安装该应用");
            return;
        }
        // Both outcomes report code 0; only the Boolean payload, true or false, tells success from
        // failure.
        ShareUtils shareUtils = new ShareUtils((Activity) context, new ShareResultHandler<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess() {
                RouterCallback.Result<Boolean> result = new RouterCallback.Result<>(0, "", true);
                callback.callback(result);
                super.onSuccess();
            }

            @Override
            public boolean onFail() {
                RouterCallback.Result<Boolean> result = new RouterCallback.Result<>(0, "", false);
                callback.callback(result);
                return super.onFail();
            }
        });
        // Decoding also turns '+' into a space, so "a+b%26c" becomes "a b&c". A null URL throws
        // NullPointerException, which the UnsupportedEncodingException catch does not stop.
        try {
            targetUrl = URLDecoder.decode(targetUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            thumbUrl = URLDecoder.decode(thumbUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // An empty thumbnail or the literal text "null" switches to a bundled drawable and the
        // image-based share overload.
        if (TextUtils.isEmpty(thumbUrl) || "null".equals(thumbUrl)) {
            int defaultDrawableId = com.pelnetro.common.R.drawable.icon;
            try {
                // Looks up share_thumb_icon by name in the app's own package. getIdentifier
                // returns 0 when there is none, and then the common icon is kept.
                int id = context.getResources().getIdentifier("share_thumb_icon", "drawable", context.getPackageName());
                if (id != 0) {
                    defaultDrawableId = id;
                }
            } catch (Exception e) {
            }
            UMImage image = new UMImage((Activity) context, defaultDrawableId);
            // The same drawable serves as image and thumbnail, and the thumbnail uses the SCALE
            // compress style.
            UMImage thumb = new UMImage((Activity) context, defaultDrawableId);
            thumb.compressStyle = UMImage.CompressStyle.SCALE;
            image.setThumb(thumb);
            shareUtils.share(mediaType, title, description, targetUrl, image);
            return;
        }
        // With a usable thumbnail, the URL-based overload is used, with thumbUrl passed before
        // targetUrl.
        shareUtils.share(mediaType, title, description, thumbUrl, targetUrl);
    }

    /**
     * 分享base64图片
     *
     * @param mediaName   媒体名称 {@link SHARE_MEDIA}
     * @param base64Image 分享图片base64
     */
    public void shareBitmap(Context context, RouterCallback<Boolean> callback, String mediaName, String base64Image) {
        final SHARE_MEDIA mediaType = SHARE_MEDIA.convertToEmun(mediaName);
        if (mediaType == null) {
            return;
        }
        if (!UMShareAPI.get(context).isInstall((Activity) context, mediaType)) {
            ToastUtils.show(context, "没有安装该应用");
            return;
        }
        ShareUtils shareUtils = new ShareUtils((Activity) context, new ShareResultHandler<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess() {
                RouterCallback.Result<Boolean> result = new RouterCallback.Result<>(0, "", true);
                callback.callback(result);
                super.onSuccess();
            }

            @Override
            public boolean onFail() {
                RouterCallback.Result<Boolean> result = new RouterCallback.Result<>(0, "", false);
                callback.callback(result);
                return super.onFail();
            }
        });
        // stringToBitmap yields null for bad input, and that null bitmap is still wrapped in both
        // UMImage objects.
        Bitmap bitmap = stringToBitmap(base64Image);
        UMImage image = new UMImage((Activity) context, bitmap);
        UMImage thumb = new UMImage((Activity) context, bitmap);
        thumb.compressStyle = UMImage.CompressStyle.SCALE;
        image.setThumb(thumb);
        // Title, description and URL are empty, so only the image is shared.
        shareUtils.share(mediaType, "", "", "", image);
    }

    /***
     * base64转为bitmap
     * @param base64Data  the base data format of bitmap
     * @return            return the bitmap after convert
     */
    public static Bitmap stringToBitmap(String base64Data) {
        // Returns null on any failure. A Base64 IllegalArgumentException is caught, and
        // BitmapFactory returns null for bytes it cannot decode.
        Bitmap bitmap = null;
        try {
            byte[] bytes = new byte[0];
            // Below FROYO, where android.util.Base64 does not exist, bytes stays empty, and
            // decoding zero bytes gives a null bitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                bytes = Base64.decode(base64Data, Base64.DEFAULT);
            }
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 第三方登出
     *
     * @param context    上下文
     * @param callback   回调
     * @param platformId 平台Id
     */
    public void thirdLoginOut(Context context, RouterCallback<Map<String, String>> callback, String platformId) {
        // Same code mapping as thirdLogin, except that an error reports an empty message instead
        // of the throwable's.
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                RouterCallback.Result<Map<String, String>> result = new RouterCallback.Result<>(0, "", map);
                callback.callback(result);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                RouterCallback.Result<Map<String, String>> result = new RouterCallback.Result<>(1, "", null);
                callback.callback(result);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                RouterCallback.Result<Map<String, String>> result = new RouterCallback.Result<>(-1, "", null);
                callback.callback(result);
            }
        };
        // Unlike thirdLogin, which passes the raw string on, this converts platformId here; an
        // unknown name gives loginOut a null platform.
        SHARE_MEDIA platform = SHARE_MEDIA.convertToEmun(platformId);
        ThirdLoginUtils.loginOut((Activity) context, platform, umAuthListener);
    }

    /**
     * @param context     上下文
     * @param callback    callback
     * @param userName    跳转目标用户名
     * @param path        域名后的地址
     * @param programType 打开正式版或测试版
     */
    public void launchWXMiniProgram(Context context, RouterCallback<Map<String, String>> callback, String userName, String path, int programType) {
        // URL-decodes the path once; launchWXMiniAuthWithPathNew skips this step by calling the
        // no-decoder variant itself.
        try {
            path = URLDecoder.decode(path, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        launchWXMiniProgramNoDecoder(context, userName, path, programType);
    }

    private static void launchWXMiniProgramNoDecoder(Context context, String userName, String path, int programType) {
        // Uses the default WeChat app id. Without WeChat installed, a toast is shown and no
        // request is sent.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, StaticApplication.getWechatAppId());
        if (iwxapi == null || !iwxapi.isWXAppInstalled()) {
            ToastUtils.show(context, "没有安装微信");
            return;
        }
        // 先启动微信
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            context.startActivity(intent);
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始ID
        req.path = path;   //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        // Values 1 and 2 pass through unchanged; 0 and every other value, such as 7, become 0.
        if (programType == 1) {
            // 测试版
            req.miniprogramType = 1;
        } else if (programType == 2) {
            // 体验版
            req.miniprogramType = 2;
        } else {
            // 正式版
            req.miniprogramType = 0;
        }
        iwxapi.sendReq(req);
    }

    /**
     * @param context       上下文
     * @param callback      callback
     * @param appId         APP_ID
     * @param userName      跳转目标用户名
     * @param path          域名后的地址
     * @param miniProgramId 跳转小程序类型：0-正式版；1-测试版；2-体验版
     */
    public void launchMiniProgram(Context context, RouterCallback<Boolean> callback, String appId, String userName, String path, int miniProgramId) {
        // Same decoding as launchWXMiniProgram, but a non-empty appId replaces the default id, and
        // WeChat is not brought to the front first.
        try {
            path = URLDecoder.decode(path, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        String id;
        if (!TextUtils.isEmpty(appId)) {
            id = appId;
        } else {
            id = StaticApplication.getWechatAppId();
        }

        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, id);
        if (iwxapi == null || !iwxapi.isWXAppInstalled()) {
            ToastUtils.show(context, "您没有安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始ID
        req.path = path;   //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。

        // Explicit mapping: 1 and 2 pass through, while 0 and any other value, such as -1, become
        // 0.
        switch (miniProgramId) {
            case 1:
                // 测试版
                req.miniprogramType = 1;
                break;
            case 2:
                // 体验版
                req.miniprogramType = 2;
                break;
            case 0:
                // 正式版
                req.miniprogramType = 0;
                break;
            default:
                // 正式版
                req.miniprogramType = 0;
                break;
        }
        iwxapi.sendReq(req);
    }

    /**
     * 在微信中打开网页
     *
     * @param appId 微信APPID，为空时使用默认APPID
     * @param url   需要加载的网页地址
     **/
    public static void wechatWithholding(Context context, RouterCallback<Boolean> callback, String appId, String url) throws Exception {
        // A blank appId falls back to the default id. The API is registered with that id before
        // the OpenWebview request carrying the decoded url is sent.
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String id = TextUtils.isEmpty(appId)?StaticApplication.getWechatAppId():appId;
        IWXAPI api = WXAPIFactory.createWXAPI(context, id);
        api.registerApp(id);
        OpenWebview.Req req = new OpenWebview.Req();
        req.url = url;
        api.sendReq(req);
    }

    /**
     * 微信小程序登录
     *
     * @param callback    回调
     * @param context     上下文
     */
    public void launchWXMiniLogin(Context context, RouterCallback<Map<String, String>> callback) {
        // All three values come from ThirdConfig, and launchWXMiniProgram still URL-decodes the
        // configured path.
        String userName = ThirdConfig.getWxminiUserName();
        String path = ThirdConfig.getWxminiLoginPath();
        int programType = ThirdConfig.getWxminiProgramType();
        launchWXMiniProgram(context, callback, userName, path, programType);
    }

    /***
     *
     * @param type 认证类型，以ACComponentItemAuthFaceWXMini开头为人脸识别，否则为实名认证
     * @param callback  回调函数
     * @param context  上下文
     */
    public void launchWXMiniAuth(Context context, RouterCallback<Map<String, String>> callback, String type) {
        String userName = ThirdConfig.getWxminiUserName();
        String personalPath = ThirdConfig.getWxminiAuthPersonalPath();
        String path = personalPath;
        // type must be non-null. The face prefix selects the face path with the session token
        // appended as an extra "&token=" parameter; any other type uses the personal path
        // unchanged.
        if (type.startsWith("ACComponentItemAuthFaceWXMini")) {
            String facePath = ThirdConfig.getWxminiAuthFacePath();
            String token = AppSessionUtils.getInstance().getToken(context);
            path = facePath + "&token=" + token;
        }
        int programType = ThirdConfig.getWxminiProgramType();
        launchWXMiniProgram(context, callback, userName, path, programType);
    }

    /**
     * 微信小程序认证,带参数
     *
     * @param context  上下文
     * @param callback 回调
     * @param authType 认证类型（未使用）
     */
    public void launchWXMiniAuthWithPath(Context context, RouterCallback<Map<String, String>> callback, String authType) {
        // Always launches the face path with the session token appended, whatever authType holds.
        String userName = ThirdConfig.getWxminiUserName();
        int programType = ThirdConfig.getWxminiProgramType();
        String facePath = ThirdConfig.getWxminiAuthFacePath();
        String token = AppSessionUtils.getInstance().getToken(context);
        String miniPath = facePath + "&token=" + token;
        launchWXMiniProgram(context, callback, userName, miniPath, programType);
    }

    /**
     * 新拼接方式
     * @param context  上下文
     * @param callback 回调
     * @param path     base64编码的小程序路径，补齐“=”后解码
     */
    public void launchWXMiniAuthWithPathNew(Context context, RouterCallback<Map<String, String>> callback, String path) {
        String userName = ThirdConfig.getWxminiUserName();
        int programType = ThirdConfig.getWxminiProgramType();
        // Restores stripped Base64 padding: a 10-character path gets "==" to reach 12, and a
        // length that is already a multiple of 4 is left unchanged. A null path throws here.
        while (path.length() % 4 != 0) {
            path = path + "=";
        }
        String miniPath = Base64Util.decode(path);

        // Calls the no-decoder variant directly, so the Base64-decoded path is not URL-decoded as
        // well.
        launchWXMiniProgramNoDecoder(context, userName, miniPath, programType);
    }

    public void getView(Context context, RouterCallback<Fragment> callback, String type){
    }

    public void onReceiveConfigData(Context context, RouterCallback<View> callback, String type){
    }
}
