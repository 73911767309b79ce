/*
 * Singleton that sends the login-related HTTP requests (account or phone password login, SMS code
 * login, auto-login, image captchas, QR-code scan, logout) and applies their results to the shared
 * session. Every request URL starts with the static mServiceUrl, which only getInstance(String)
 * sets. Each password or code login posts params built here, and on success routes the parsed
 * MobileLoginResultDTO through loginOnSucess. That method either opens NewDeviceSelectActivity
 * when device binding is required but missing, or stores the session (or parks it in
 * StaticApplication.faceLoginResult during face login), calls the caller back and finishes the
 * calling activity. Login and logout publish the new state on the ACComponentLogin
 * loginStatusChanged subject.
 */
package com.pelnetro.bigapp.component.accomponentlogin.api;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentlogin.activity.NewDeviceSelectActivity;
import com.pelnetro.bigapp.component.accomponentlogin.config.LoginConfig;
import com.pelnetro.bigapp.component.accomponentlogin.dto.ImageVerifyCodeDTO;
import com.pelnetro.bigapp.component.accomponentlogin.params.AccountLoginParams;
import com.pelnetro.bigapp.component.accomponentlogin.params.UserLoginParams;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;
import com.pelnetro.innochina.entity.params.user.LoginParams;
import com.pelnetro.innochina.entity.type.user.LoginType;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebStorage;

/**
 * 登录API
 */
public class AppLoginAPI
{

    /**
     * Created eagerly at class load; both getInstance overloads return this same object.
     */
    private static AppLoginAPI instance = new AppLoginAPI();
    /**
     * Static and shared by all requests, so the URL given by the latest getInstance(String) call
     * applies to every later request, whichever caller made it.
     */
    private static String mServiceUrl;

    /**
     * Overwrites the shared base URL before returning the singleton; synchronized on the class
     * like the no-argument overload.
     */
    public static synchronized AppLoginAPI getInstance(String serviceUrl)
    {
        mServiceUrl = serviceUrl;
        return instance;
    }

    /**
     * Leaves mServiceUrl untouched, so requests go to the URL last passed to getInstance(String).
     */
    public static synchronized AppLoginAPI getInstance()
    {
        return instance;
    }

    private AppLoginAPI()
    {
    }

    /**
     * 账号密码登录
     *
     * @param context           上下文
     * @param account           账号
     * @param psd               密码
     * @param pushClientKey     推送唯一标识Key
     * @param appResultHandler  结果回调
     * @param tag               动画
     */
    public void loginByPassWordAccount(final Context context, String account, String psd,
                                       final String pushClientKey,
                                       final AppResultHandler appResultHandler,
                                       String... tag)
    {
        // Only the first tag is used; a null or empty varargs array passes a null tag to postJson.
        String tagApi = tag != null && tag.length > 0 ? tag[0] : null;
        final AccountLoginParams params = new AccountLoginParams();
        // The password goes through SystemUtils.getPwdSecret first, so the plain value is not put
        // into the params.
        params.setPwd(SystemUtils.getPwdSecret(psd));
        params.setLoginType(LoginType.PWD.getCode());
        params.setAccount(account);
        // pushClientKey is a preference key, not the push id itself; the id is read from shared
        // preferences and becomes "" when the key is absent.
        String push = (String) SharedPreferencesUtil.get(context, pushClientKey, "");
        params.setPushClientId(push);
        // Account login uses the v2 pwd-login path, while phone login below uses v1.
        AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/base/user-sso/v2/user/pwd-login", params,
                new AppHttpResultHandler<JsonObject>()
                {
                    @Override
                    public void onSuccess(JsonObject data, JsonObject headers)
                    {
                        // The context is cast to Activity because loginOnSucess starts activities
                        // from it or finishes it; passing a non-Activity context throws
                        // ClassCastException here.
                        loginOnSucess((Activity) context, data, appResultHandler);
                    }

                    @Override
                    public boolean onFail(JsonObject result)
                    {
                        // The caller gets the first chance at a business failure; if its onFail
                        // returns true, the default handling in super is skipped.
                        if (appResultHandler != null && appResultHandler.onFail(result))
                        {
                            return true;
                        }
                        return super.onFail(result);
                    }

                    @Override
                    public boolean onSysFail(JsonObject result)
                    {
                        // System failures are also forwarded to the caller's onFail, but its
                        // return value is ignored and the default handling always runs.
                        if (appResultHandler != null)
                        {
                            appResultHandler.onFail(result);
                        }
                        return super.onSysFail(result);
                    }
                }, tagApi
        );
    }

    /**
     * 手机号密码登录
     *
     * @param verifyImageKey    验证图片key
     * @param verifyImageCode   验证图片码
     * @param context           上下文
     * @param phone             电话
     * @param psd               密码
     * @param pushClientKey     推送唯一标识Key
     * @param appResultHandler  结果回调
     * @param thirdLoginType    第三方登录类型
     * @param thirdUnid         第三方标识
     * @param tag               动画
     */
    public void loginByPassWord(final Context context, String phone, String psd,
                                final String pushClientKey,
                                String identityType,
                                String verifyImageKey,
                                String verifyImageCode,
                                String thirdUnid,
                                String thirdLoginType,
                                final AppResultHandler appResultHandler,
                                String... tag)
    {
        String tagApi = tag != null && tag.length > 0 ? tag[0] : null;
        final UserLoginParams params = new UserLoginParams();
        // The captcha key and code come from one of the image verify code requests; both, like the
        // third-party fields, are copied into the request unchanged.
        params.setVerifyImageKey(verifyImageKey);
        params.setVerifyImageCode(verifyImageCode);
        params.setPhone(phone);
        params.setPwd(SystemUtils.getPwdSecret(psd));
        params.setLoginType(LoginType.PWD.getCode());
        params.setIdentityType(identityType);
        params.setThirdUnid(thirdUnid);
        params.setThirdLoginType(thirdLoginType);
        // Same preference lookup as the account login: the stored push id, or "" when nothing is
        // saved under pushClientKey.
        String push = (String) SharedPreferencesUtil.get(context, pushClientKey, "");
        params.setPushClientId(push);
        // Success and failure handling match the account login; only the request fields and path
        // differ.
        AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/base/user-sso/v1/user/pwd-login", params,
                new AppHttpResultHandler<JsonObject>()
                {
                    @Override
                    public void onSuccess(JsonObject data, JsonObject headers)
                    {
                        loginOnSucess((Activity) context, data, appResultHandler);
                    }


                    @Override
                    public boolean onFail(JsonObject result)
                    {
                        if (appResultHandler != null && appResultHandler.onFail(result))
                        {
                            return true;
                        }
                        return super.onFail(result);
                    }

                    @Override
                    public boolean onSysFail(JsonObject result)
                    {
                        if (appResultHandler != null)
                        {
                            appResultHandler.onFail(result);
                        }
                        return super.onSysFail(result);
                    }
                }, tagApi
        );
    }

    /**
     * 手机验证码登录方式
     * <p>
     * pushClientId 推送唯一标识没有传空字符串
     *
     * @param verifyImageKey    验证图片key
     * @param verifyImageCode   验证该图片的值
     * @param context           上下文
     * @param phone             电话
     * @param verifyCode        验证码
     * @param appResultHandler  登录回调
     * @param thirdUnid         第三方关联ID
     * @param thirdLoginType    第三方类型
     * @param tag               动画
     */
    public void loginByVerifyCode(final Context context, String phone, String verifyCode,
                                  String identityType, String pushClientId,
                                  String verifyImageKey,
                                  String verifyImageCode,
                                  String thirdUnid,
                                  String thirdLoginType,
                                  final AppResultHandler appResultHandler,
                                  String... tag)
    {
        String tagApi = tag != null && tag.length > 0 ? tag[0] : null;
        final UserLoginParams params = new UserLoginParams();
        params.setPhone(phone);
        // The SMS code goes into vertifyCode with LoginType.SMS, and no password is sent.
        params.setVertifyCode(verifyCode);
        params.setLoginType(LoginType.SMS.getCode());
        // Unlike the password logins, this takes the push id value directly, not a preference key;
        // the doc asks for "" when there is none.
        params.setPushClientId(pushClientId);
        params.setIdentityType(identityType);
        params.setVerifyImageCode(verifyImageCode);
        params.setVerifyImageKey(verifyImageKey);
        params.setThirdUnid(thirdUnid);
        params.setThirdLoginType(thirdLoginType);
        AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/base/user-sso/v1/user/phone-vertify-code-login", params,
                new AppHttpResultHandler<JsonObject>()
                {
                    @Override
                    public void onSuccess(JsonObject data, JsonObject headers)
                    {
                        loginOnSucess((Activity) context, data, appResultHandler);
                    }

                    @Override
                    public boolean onFail(JsonObject result)
                    {
                        if (appResultHandler != null && appResultHandler.onFail(result))
                        {
                            return true;
                        }
                        return super.onFail(result);
                    }

                    @Override
                    public boolean onSysFail(JsonObject result)
                    {
                        if (appResultHandler != null)
                        {
                            appResultHandler.onFail(result);
                        }
                        return super.onSysFail(result);
                    }
                }, tagApi
        );
    }

    public void autoLogin(final Context context)
    {
        // Only refreshes an existing session; when no one is logged in, nothing is sent.
        boolean isLogin = AppSessionUtils.getInstance().isLogin(context);
        if (!isLogin)
        {
            return;
        }
        LoginParams params = new LoginParams();
        // The push id is read from the fixed "KEY_CLIENT_ID" preference rather than a
        // caller-supplied key.
        String clientId = (String) SharedPreferencesUtil.get(context, "KEY_CLIENT_ID", "");
        params.setPushClientId(clientId);
        // No failure handlers are overridden, so failures get the default handling and the current
        // session is left in place.
        AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/base/user-sso/v1/user/auto-login", params,
                new AppHttpResultHandler<Object>()
                {
                    @Override
                    public void onSuccess(Object data, JsonObject headers)
                    {
                        // A null payload is taken to mean the server no longer accepts the
                        // session, so the local session is cleared.
                        if (data == null)
                        {
                            //退出
                            AppSessionUtils.getInstance().invalidate(context);
                        }
                        else
                        {
                            // The payload arrives as a plain Object, so it is turned back into a
                            // JSON string and parsed into the DTO.
                            String jsonStr = data.toString();
                            MobileLoginResultDTO loginResultDTO = GsonUtil.jsonToBean(jsonStr, MobileLoginResultDTO.class);
                            LoginConfig config = new LoginConfig();
                            boolean isNeedNewDevice = config.isNeedNewDevice();
                            // With binding required and userBandDevice 0, auto-login logs the user
                            // out instead of opening the device selection screen as loginOnSucess
                            // does.
                            if (isNeedNewDevice && loginResultDTO.getUserBandDevice() == 0)
                            {
                                //未绑定设备，登出
                                AppSessionUtils.getInstance().invalidate(context);
                            }
                            else
                            {
                                // Marks the device as bound before the result is stored, matching
                                // what loginOnSucessCallback stores.
                                loginResultDTO.setUserBandDevice(1);
                                // During face login the result is only parked for the face flow;
                                // the session is not replaced and no login status is published
                                // here.
                                if (!StaticApplication.isFaceLogin)
                                {
                                    AppSessionUtils.getInstance().initSession(context, loginResultDTO);
                                }
                                else
                                {
                                    StaticApplication.faceLoginResult = loginResultDTO;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取验证图片的编码和key
     *
     * @param context          上下文
     * @param type             获取的验证图片类型
     * @param appResultHandler 结果回调
     */
    public void getImageVerifyCodeInfo(Context context, String type,
                                       final AppHttpResultHandler<ImageVerifyCodeDTO> appResultHandler)
    {
        // The request body is a JSON object holding only the "type" field.
        JsonObject object = new JsonObject();
        object.addProperty("type", type);
        AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/base/user-sso/v1/user/get-verify-image", object,
                new AppHttpResultHandler<Object>()
                {
                    @Override
                    public void onSuccess(Object data, JsonObject headers)
                    {
                        // 结果转换成 DTO
                        ImageVerifyCodeDTO resultDTO = GsonUtil.jsonToBean(data.toString(), ImageVerifyCodeDTO.class);
                        // The failure overrides below just defer to the defaults, so the caller
                        // only hears about success; appResultHandler is used without a null check
                        // and must be supplied.
                        appResultHandler.onSuccess(resultDTO, headers);
                    }

                    @Override
                    public boolean onFail(JsonObject result)
                    {
                        return super.onFail(result);
                    }

                    @Override
                    public boolean onSysFail(JsonObject result)
                    {
                        return super.onSysFail(result);
                    }
                }, null
        );
    }

    /**
     * 获取检测验证码图片
     */
    public void getImageVerifyCodeInfoAndKey(Context context, String type,
                                             final AppHttpResultHandler<ImageVerifyCodeDTO> appResultHandler)
    {
        JsonObject object = new JsonObject();
        object.addProperty("type", type);
        // Same request and conversion as getImageVerifyCodeInfo, sent to the third-party extranet
        // get-verify-image path.
        AppHttpUtils.postJson(context, mServiceUrl+"/tongplatform/common/third-party-extranet/v1/xjbt/get-verify-image", object,
                new AppHttpResultHandler<Object>()
                {
                    @Override
                    public void onSuccess(Object data, JsonObject headers)
                    {
                        // 结果转换成 DTO
                        ImageVerifyCodeDTO resultDTO = GsonUtil.jsonToBean(data.toString(), ImageVerifyCodeDTO.class);
                        appResultHandler.onSuccess(resultDTO, headers);
                    }

                    @Override
                    public boolean onFail(JsonObject result)
                    {
                        return super.onFail(result);
                    }

                    @Override
                    public boolean onSysFail(JsonObject result)
                    {
                        return super.onSysFail(result);
                    }
                }, null
        );
    }


    /**
     * 获取图形验证码
     */
    public void getCheckImageVerifyCodeInfoAndKey(Context context, String type,
                                                  final AppHttpResultHandler<ImageVerifyCodeDTO> appResultHandler)
    {
        JsonObject object = new JsonObject();
        object.addProperty("type", type);
        // Same request and conversion again, sent to the third-party extranet graphical captcha
        // path.
        AppHttpUtils.postJson(context, mServiceUrl+"/tongplatform/common/third-party-extranet/v1/xjbt/get-graphical-captcha", object,
            new AppHttpResultHandler<Object>()
            {
                @Override
                public void onSuccess(Object data, JsonObject headers)
                {
                    // 结果转换成 DTO
                    ImageVerifyCodeDTO resultDTO = GsonUtil.jsonToBean(data.toString(), ImageVerifyCodeDTO.class);
                    appResultHandler.onSuccess(resultDTO, headers);
                }

                @Override
                public boolean onFail(JsonObject result)
                {
                    return super.onFail(result);
                }

                @Override
                public boolean onSysFail(JsonObject result)
                {
                    return super.onSysFail(result);
                }
            }, null
        );
    }


    /**
     * 退出登录
     */
    public void logoOut(final Context context, final AppResultHandler appResultHandler, String... tag)
    {
        // When not logged in nothing happens, and the handler is not called either.
        if (AppSessionUtils.getInstance().isLogin(context))
        {
            String tagApi = tag != null && tag.length > 0 ? tag[0] : null;
            BaseParams params = new BaseParams();

            // The logout request is sent but its outcome is not awaited; onSuccess is empty and
            // local cleanup proceeds straight away.
            AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/base/user-sso/v1/user/logout", params,
                    new AppHttpResultHandler<Object>()
                    {
                        @Override
                        public void onSuccess(Object data, JsonObject headers)
                        {
                        }

                        @Override
                        public boolean onFail(JsonObject result)
                        {
                            return super.onFail(result);
                        }

                        @Override
                        public boolean onSysFail(JsonObject result)
                        {
                            return super.onSysFail(result);
                        }
                    }, tagApi
            );

            // Local cleanup runs right after the request is handed to postJson, whatever the
            // server later answers.
            onLogoutSuccess(context);

            if (appResultHandler != null)
            {
                // The caller is told of success with null data as soon as local cleanup has
                // finished.
                appResultHandler.onSuccess(null);
            }

        }
    }

    /**
     * 登出
     */
    private void onLogoutSuccess(Context context)
    {
        //退出 清除Cookie
        Intent clearCookieIntent = new Intent();
        // Setting an explicit component delivers the broadcast only to CookieReceiver inside this
        // app's own package.
        clearCookieIntent.setAction("com.pelnetro.bigapp.webview.clearCookie");
        clearCookieIntent.setComponent(new ComponentName(context.getPackageName(), "com.pelnetro.common.html.CookieReceiver"));
        context.sendBroadcast(clearCookieIntent);

        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance stays switched on after the cookies are removed.
        cookieManager.setAcceptCookie(true);

        // The callback-based removal methods are used only from API 21 up; the older synchronous
        // removals below run on every version. The empty callbacks mean completion is not awaited.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            cookieManager.removeSessionCookies(new ValueCallback<Boolean>()
            {
                @Override
                public void onReceiveValue(Boolean value)
                {

                }
            });
            cookieManager.removeAllCookies(new ValueCallback<Boolean>()
            {
                @Override
                public void onReceiveValue(Boolean value)
                {

                }
            });
        }
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        CookieManager.getInstance().removeAllCookie();
        // Clears the web storage data of all origins held by the web view storage.
        WebStorage.getInstance().deleteAllData();
        WebStorage.getInstance().deleteAllData();
        // Cancels every notification this app has posted.
        NotificationManager manager
                = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //清除全部的通知
        manager.cancelAll();
        // The app session is cleared after the web state, and before the other component is told
        // to log out.
        AppSessionUtils.getInstance().invalidate(context);
        // Asks the ACComponentItemQTTC component, through the router, to run its logout method;
        // the callback is empty, so its result is ignored.
        ACRouter.getACRouter().getmClient()
                .invoke(context, new ACUri("ACComponentItemQTTC://method/logout"),
                        new RouterCallback()
                        {
                            @Override
                            public void callback(RouterCallback.Result result)
                            {

                            }
                        });
        // Publishes "false" to login status subscribers.
        notifyLoginStatus(false);

    }

    /**
     * Holds the login result when the user is sent to device selection, so it can be read back
     * through getLoginResultTemp; set only in that branch and never cleared here.
     */
    private MobileLoginResultDTO loginResultTemp;


    /**
     * Example: binding required and userBandDevice 0 stores or parks the raw result and opens
     * NewDeviceSelectActivity, leaving the activity open, the handler uncalled and the status
     * unpublished. Otherwise (userBandDevice 1, or binding not required) the session is completed,
     * the handler gets the raw JSON, and the activity returns RESULT_OK and finishes.
     */
    public void loginOnSucess(Activity activity, JsonObject data, final AppResultHandler appResultHandler)
    {
        MobileLoginResultDTO result = GsonUtil.jsonToBean(data, MobileLoginResultDTO.class);
        LoginConfig config = new LoginConfig();
        boolean isNeedNewDevice = config.isNeedNewDevice();
        if (isNeedNewDevice && result.getUserBandDevice() == 0)
        {
            if (!StaticApplication.isFaceLogin)
            {
                AppSessionUtils.getInstance().initSession(activity, result);
            }
            else
            {
                StaticApplication.faceLoginResult = result;
            }
            loginResultTemp = result;
            Intent intent = new Intent(activity, NewDeviceSelectActivity.class);
            activity.startActivity(intent);
        }
        else
        {
            loginOnSucessCallback(activity, result);
            if (appResultHandler != null)
            {
                appResultHandler.onSuccess(data);
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Sets userBandDevice to 1, stores the session (or parks it during face login), then publishes
     * "true"; it finishes no activity and calls no result handler.
     */
    public void loginOnSucessCallback(Activity activity, MobileLoginResultDTO result)
    {
        result.setUserBandDevice(1);
        if (!StaticApplication.isFaceLogin)
        {
            AppSessionUtils.getInstance().initSession(activity, result);
        }
        else
        {
            StaticApplication.faceLoginResult = result;
        }
        notifyLoginStatus(true);
    }

    /**
     * Wraps the boolean as the string "true" or "false" in both string arguments of a Result with
     * code 0.
     */
    private void notifyLoginStatus(boolean loginStatus)
    {
        RouterCallback.Result pushResult
                = new RouterCallback.Result(0,
                "" + loginStatus, "" + loginStatus);
        SubjectTable.getInstance().getSubject("ACComponentLogin", "loginStatusChanged")
                .notify(pushResult);
    }

    /**
     * Returns null until a login has gone to device selection; after that it keeps returning the
     * last such result.
     */
    public MobileLoginResultDTO getLoginResultTemp()
    {
        return loginResultTemp;
    }


    /**
     * 扫码登录
     */
    public void scanCodeLogin(Context context, String token, final AppResultHandler appResultHandler)
    {
        // The token is appended to the path as given, and the request is a GET with no body; the
        // tag passed is "" rather than null.
        AppHttpUtils.getJson(context, mServiceUrl+"/tongplatform/common/third-party-extranet/v1/xjbt/callback-qrcode/" + token,
                new AppHttpResultHandler<Object>()
                {
                    @Override
                    public void onSuccess(Object data, JsonObject headers)
                    {
                        if (appResultHandler != null)
                        {
                            // The raw payload is passed on without conversion; failures use the
                            // same caller-first handling as the login methods.
                            appResultHandler.onSuccess(data);
                        }
                    }

                    @Override
                    public boolean onFail(JsonObject result)
                    {
                        if (appResultHandler != null && appResultHandler.onFail(result))
                        {
                            return true;
                        }
                        return super.onFail(result);
                    }

                    @Override
                    public boolean onSysFail(JsonObject result)
                    {
                        if (appResultHandler != null)
                        {
                            appResultHandler.onFail(result);
                        }
                        return super.onSysFail(result);
                    }
                }, "");
    }
}
