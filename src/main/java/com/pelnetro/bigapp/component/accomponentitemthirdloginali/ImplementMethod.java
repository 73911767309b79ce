/*
 * Runs the Alipay login flow for the router. startAction and startActionFace set the shared
 * StaticApplication.isFaceLogin flag and then call aliLogin. aliLogin fetches auth info from the
 * server and runs the Alipay AuthTask on a worker thread. A successful result hops back to the UI
 * thread into thirdLogin, which either hands a bound account to loginSuccess or routes an unbound
 * one to phone binding. startActionAndSetParameter takes the auth info from the caller instead and
 * reports the outcome to the callback as a JSON string.
 */
package com.pelnetro.bigapp.component.accomponentitemthirdloginali;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.AuthTask;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemthirdloginali.dto.AuthInfoDTO;
import com.pelnetro.bigapp.component.accomponentitemthirdloginali.dto.AuthResult;
import com.pelnetro.bigapp.component.accomponentitemthirdloginali.utils.AliZmUtil;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.innochina.entity.dto.user.LoginResultDTO;
import com.pelnetro.innochina.entity.dto.user.ThirdLoginResultDTO;
import com.pelnetro.innochina.entity.params.user.ThirdLoginParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class ImplementMethod implements IntentBridge {

    @Override
    public void onReceiveConfigData(Context context, RouterCallback callback, String componentConfig) {
        ComponentConfigLoader.handleAppConfig(componentConfig);
    }

    @Override
    public void startAction(Context context, RouterCallback callback) {
        // The flag is static and read later by loginSuccess, so it must be cleared before the flow
        // starts; a stale true from a face login would otherwise send this login to face
        // validation.
        StaticApplication.isFaceLogin = false;
        aliLogin(context);
    }

    /**
     * First step: the server returns the auth info string that AuthTask.authV2 needs. The context
     * must be an Activity, because it is cast for AuthTask and runOnUiThread.
     */
    private void aliLogin(Context context) {
        final ThirdLoginParams thirdLoginParams = new ThirdLoginParams();
        // Type 7 is also what thirdLogin sends and what the phone-binding URL carries.
        thirdLoginParams.setThirdLoginType(7);
        // Uses the push client ID saved under KEY_CLIENT_ID, or an empty string if none was
        // stored.
        thirdLoginParams.setPushClientId((String) SharedPreferencesUtil.get(context, "KEY_CLIENT_ID", ""));
        AppHttpUtils.postJson(context, CommonConfig.getUrl("/tongplatform/base/user-sso/v2/user/third-auth-info"), thirdLoginParams,
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object result, JsonObject json) {
                        Message msg = new Message();
                        // The install check runs before any thread is started; without Alipay only
                        // a toast is shown.
                        boolean hasApplication = AliZmUtil.hasApplication(context);
                        if (hasApplication) {
                            Runnable authRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // 构造AuthTask 对象
                                    AuthTask authTask = new AuthTask((Activity) context);
                                    // 调用授权接口，获取授权结果
                                    AuthInfoDTO authInfoDTO = GsonUtil.jsonToBean(result.toString(), AuthInfoDTO.class);
                                    // authV2 waits for the user to finish in Alipay, which is why
                                    // this runs on its own thread rather than the UI thread.
                                    Map<String, String> mAuthResult = authTask.authV2(authInfoDTO.getAuthInfo(), true);
                                    AuthResult authResult = new AuthResult(mAuthResult, true);
                                    String resultStatus = authResult.getResultStatus();
                                    // 判断resultStatus 为“9000”且result_code
                                    // 为“200”则代表授权成功
                                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                                        // A fresh params object carries only the auth code and
                                        // type; thirdLogin adds the push client ID itself.
                                        final ThirdLoginParams thirdLoginParams = new ThirdLoginParams();
                                        thirdLoginParams.setAuthCode(authResult.getAuthCode());
                                        thirdLoginParams.setThirdLoginType(7);
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Runs back on the UI thread because thirdLogin's
                                                // success path casts the context to an Activity and
                                                // may finish it. "ALI" is what gets stored as
                                                // third_login_type.
                                                thirdLogin(context, thirdLoginParams, "ALI");
                                            }
                                        });
                                    }
                                }
                            };
                            // 在子线程中发起授权
                            Thread authThread = new Thread(authRunnable);
                            authThread.start();
                        } else {
                            ToastUtils.show(context, "没有安装支付宝客户端或当前支付宝版本不支持");
                        }
                    }
                }, "");
    }

    @Override
    public void startActionFace(Context context, RouterCallback callback) {
        // Same flow as startAction, but the flag makes loginSuccess open face validation instead
        // of creating a session.
        StaticApplication.isFaceLogin = true;
        aliLogin(context);
    }

    @Override
    public void startActionAndSetParameter(Context context, RouterCallback<String> callback, String parameter) {
        try {
            // If decoding throws, the trace is printed and the undecoded string is parsed as it
            // is.
            parameter = URLDecoder.decode(parameter, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        boolean hasApplication = AliZmUtil.hasApplication(context);
        if (hasApplication) {
            // Parsed on the calling thread before the worker starts.
            AuthInfoDTO authInfoDTO = GsonUtil.jsonToBean(parameter, AuthInfoDTO.class);
            Runnable authRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造AuthTask 对象
                    AuthTask authTask = new AuthTask((Activity) context);

                    // 调用授权接口，获取授权结果
                    Map<String, String> mAuthResult = authTask.authV2(authInfoDTO.getAuthInfo(), true);

                    AuthResult authResult = new AuthResult(mAuthResult, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        JsonObject returnObject = new JsonObject();
                        returnObject.addProperty("result", true);
                        returnObject.addProperty("msg", String.format("authCode:%s", authResult.getAuthCode()));
                        // On success, data holds the whole raw result map re-serialized as JSON,
                        // so the caller sees every field the SDK returned.
                        returnObject.add("data", GsonUtil.getJsonObject(GsonUtil.getJsonStr(mAuthResult)));
                        RouterCallback.Result<String> callbackResult = new RouterCallback.Result<>(1, "", GsonUtil.getJsonStr(returnObject));
                        // This callback fires on the worker thread, not the UI thread.
                        callback.callback(callbackResult);
                    } else {
                        JsonObject returnObject = new JsonObject();
                        returnObject.addProperty("result", false);
                        // The auth code is still formatted here; if it is null, msg reads
                        // "authCode:null".
                        returnObject.addProperty("msg", String.format("authCode:%s", authResult.getAuthCode()));
                        RouterCallback.Result<String> callbackResult = new RouterCallback.Result<>(1, "", GsonUtil.getJsonStr(returnObject));
                        callback.callback(callbackResult);
                    }
                }
            };

            // 在子线程中发起授权
            Thread authThread = new Thread(authRunnable);
            authThread.start();
        } else {
            // Without Alipay the failure is reported right away on the caller's thread.
            JsonObject returnObject = new JsonObject();
            returnObject.addProperty("result", false);
            returnObject.addProperty("msg", "没有安装支付宝客户端或当前支付宝版本不支持");
            RouterCallback.Result<String> callbackResult = new RouterCallback.Result<>(1, "", GsonUtil.getJsonStr(returnObject));
            callback.callback(callbackResult);
        }
    }

    @Override
    public void getView(Context context, RouterCallback<Fragment> callback, String instanceId) {

    }

    private void thirdLogin(Context context, ThirdLoginParams thirdLoginParams, String thirdLoginType) {
        // Exchanges the auth code for a login result. The login type is saved under
        // third_login_type before branching, so both the bound and unbound paths persist it.
        thirdLoginParams.setPushClientId((String) SharedPreferencesUtil.get(context, "KEY_CLIENT_ID", ""));
        AppHttpUtils.postJson(context, CommonConfig.getUrl("/tongplatform/base/user-sso/v2/user/third-login"), thirdLoginParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject json) {
                ThirdLoginResultDTO loginResultDTO = GsonUtil.jsonToBean(result.toString(), ThirdLoginResultDTO.class);
                SharedPreferencesUtil.save(context, "third_login_type", thirdLoginType);
                // A bound user's "dto" sub-object is parsed once and kept both in
                // StaticApplication.faceLoginResult, for the face flow, and locally for
                // loginSuccess.
                if (loginResultDTO.isBindUser()) {
                    JsonObject loginJsonObject = GsonUtil.getJsonObject(result.toString());
                    JsonObject dtoJsonObject = JsonObjectGetValueUtils.getJsonObject(loginJsonObject, "dto");
                    MobileLoginResultDTO loginResultDTO1 = StaticApplication.faceLoginResult = GsonUtil.jsonToBean(dtoJsonObject, MobileLoginResultDTO.class);
                    loginSuccess((Activity) context, loginResultDTO1);
                } else {
                    String url = "ACComponentLogin://method/"
                            + "startBindPhone?" +
                            "thirdLoginType=" + 7 +
                            "&thirdUnid=" + loginResultDTO.getThirdUnid() + "&requestCode=1300";

                    ACRouter.getACRouter().getmClient().invoke((Activity) context, new ACUri(url), new RouterCallback<Map<String, String>>() {
                        @Override
                        public void callback(Result<Map<String, String>> result) {

                        }
                    });
                }

            }
        }, "");
    }

    public void loginSuccess(final Activity activity, final LoginResultDTO loginResultDTO) {
        // Branches on the shared flag. The face path only opens validation with an empty name and
        // idCard and toasts its message; no session is set here.
        if (StaticApplication.isFaceLogin) {
            ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentItemAuthFaceAli://activity/startValidateAuth?name=&idCard=&requestCode=1006"), new RouterCallback<Object>() {
                @Override
                public void callback(Result<Object> result) {
                    Log.e("1234", "callback: " + result.toString());
                    ToastUtils.show(activity, result.getMsg());
                }
            });
        } else {
            // 设置session数据
            AppSessionUtils.getInstance().initSession(activity, loginResultDTO);
            // Home is told to refresh before the activity closes, so the tab container reloads
            // with the new session.
            SubjectTable.getInstance().getSubject("ACComponentTabbarContainer", "homeRefresh")
                    .notify(new RouterCallback.Result<>(0, "", ""));
            // setResult must come before finish, or the caller will not receive RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            // The status change is broadcast with "true" as both message and data.
            SubjectTable.getInstance().getSubject("ACComponentLogin", "loginStatusChanged").notify(new RouterCallback.Result<>(0, "true", "true"));
        }
    }
}
