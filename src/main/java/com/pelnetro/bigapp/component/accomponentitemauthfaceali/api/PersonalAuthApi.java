/*
 * Wraps the user-authentication backend calls and opens the auth screen that matches the user's
 * status. openPersonalAuth without a status first fetches the status, treats a missing or empty
 * value as NONE, and calls the status-based overload. That overload dispatches by code. NONE
 * starts Alipay auth. SUCCESS loads the auth detail and opens the success page unless in preview
 * mode. FAIL loads the detail again, restarts auth and finishes the calling activity. save and
 * update send ID-card recognition params to the same path, using POST and PUT. The class holds no
 * state, and every result arrives through AppHttpResultHandler callbacks.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity.PersonalAuthSuccessActivity;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.utils.AliAuthUtils;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.type.AuthStatusType;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.innochina.entity.dto.user.auth.UserAuthDetailDTO;
import com.pelnetro.innochina.entity.params.user.auth.UserAuthenticationParams;

/**
 * 用户 认证相关请求api类
 */
public class PersonalAuthApi {


    /**
     * 个人类型
     **/
    public static final int TYPE_PERSONAL = 1;

    /**
     * 保存百度二代身份证识别
     *
     * @param context
     */
    public static void save(Context context, UserAuthenticationParams params,
                            AppHttpResultHandler<Object> handler) {

        // save uses POST and update uses PUT on the same baidu-idcard path.
        AppHttpUtils.postJson(context, CommonConfig
                        .getUrl("/tongplatform/base/user-authentication/v1/user-auth/baidu-idcard"), params,
                handler);
    }


    /**
     * 实名认证二代身份证识别
     *
     * @param context
     */
    public static void update(Context context, UserAuthenticationParams params,
                              AppHttpResultHandler<Object> handler) {

        AppHttpUtils.putJson(context, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/baidu-idcard"), params,
                handler, "");
    }


    /**
     * 引导用户认证的api.
     *
     * @param context 上下文
     */
    public static void openPersonalAuth(Context context) {
        // Defaults isPreview to false, so a SUCCESS status opens the success page.
        openPersonalAuth(context, false);
    }

    /**
     * 引导用户认证的api.
     *
     * @param context 上下文
     */
    public static void openPersonalAuth(Context context, boolean isPreview) {
        // Fetches the user's current status; the dispatch happens only once this asynchronous call
        // succeeds.
        AppHttpUtils.getJson(context, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/auth-user-status/info/1"),
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object data, JsonObject object) {
                        super.onSuccess(data, object);
                        JsonObject jsonObject = GsonUtil.getJsonObject(data.toString());
                        // A missing key or a JSON null both give null. A JSON "" gives an empty
                        // string. The next line routes all three to NONE.
                        String authStatus = (jsonObject.has("authStatus") && !jsonObject.get("authStatus").isJsonNull()) ? jsonObject.get("authStatus").getAsString() : null;
                        if (StringUtil.isEmpty(authStatus)) {
                            openPersonalAuth(context, AuthStatusType.NONE.getCode(), isPreview);
                        } else {
                            // The status must be a decimal integer string; for example "2" becomes
                            // code 2 and is dispatched as such.
                            int status = Integer.valueOf(authStatus);
                            openPersonalAuth(context, status, isPreview);
                        }
                    }
                });
    }

    /**
     * 认证接入入口
     *
     * @param context    上下文
     * @param authStatus 认证状态码，分别对应 ${@link AuthStatusType}
     */
    public static void openPersonalAuth(Context context, int authStatus) {
        // Defaults isPreview to false.
        openPersonalAuth(context, authStatus, false);
    }

    /**
     * 认证接入入口
     *
     * @param context    上下文
     * @param authStatus 认证状态码，分别对应 ${@link AuthStatusType}
     */
    public static void openPersonalAuth(Context context, int authStatus, boolean isPreview) {
        // Only the NONE, SUCCESS and FAIL codes do anything; any other code returns with no
        // effect.
        if (authStatus == AuthStatusType.NONE.getCode()) {
            // The context is cast to Activity here, so callers passing NONE must supply an
            // Activity.
            AliAuthUtils.startAuth((Activity) context, null);
        } else if (authStatus == AuthStatusType.SUCCESS.getCode()) {
            //获取认证详情，展示认证结果页面
            getUserAuthDetail(context, new AppHttpResultHandler() {
                @Override
                public void onSuccess(Object data, JsonObject object) {
                    super.onSuccess(data, object);
                    // An empty detail response falls back to the NONE path, which starts a fresh
                    // auth and keeps the same isPreview value.
                    if (data == null || StringUtil.isEmpty(data.toString())) {
                        openPersonalAuth(context, AuthStatusType.NONE.getCode(), isPreview);
                        return;
                    }
                    UserAuthDetailDTO detailDTO = GsonUtil
                            .jsonToBean(data.toString(), UserAuthDetailDTO.class);
                    if (detailDTO == null) {
                        openPersonalAuth(context, AuthStatusType.NONE.getCode(), isPreview);
                        return;
                    }
                    // In preview mode a valid detail only confirms success; nothing is opened.
                    if (!isPreview) {
                        Intent intent = new Intent(context, PersonalAuthSuccessActivity.class);
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK on Android.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                }

                @Override
                public boolean onFail(JsonObject objErrorMsg) {
                    // A failure is left to the default handling, and no screen is opened.
                    return super.onFail(objErrorMsg);
                }
            });

        } else if (authStatus == AuthStatusType.FAIL.getCode()) {
            // This cast also requires an Activity for the FAIL code.
            reAuth((Activity) context);
        }
    }

    /**
     * 请求用户认证信息
     *
     * @param context
     */
    public static void getUserAuthDetail(Context context, AppHttpResultHandler handler) {
        // The SUCCESS branch and reAuth both use this shared detail fetch.
        AppHttpUtils.getJson(context, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/info"), handler);
    }

    /**
     * 认证失败后，再次人脸识别
     */
    public static void reAuth(Activity activity) {
        getUserAuthDetail(activity, new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object data, JsonObject object) {
                super.onSuccess(data, object);
                // Unlike the SUCCESS branch, an empty detail here stops silently with no fallback,
                // and the activity stays open.
                if (data == null || StringUtil.isEmpty(data.toString())) {
                    return;
                }
                UserAuthDetailDTO detailDTO = GsonUtil
                        .jsonToBean(data.toString(), UserAuthDetailDTO.class);
                if (detailDTO == null) {
                    return;
                }
                // A new auth is started first and the calling activity is finished afterwards, so
                // the caller is replaced by the new flow.
                AliAuthUtils.startAuth(activity, null);
                activity.finish();
            }

            @Override
            public boolean onFail(JsonObject objErrorMsg) {
                return super.onFail(objErrorMsg);
            }
        });
    }

    /**
     * 获取认证失败原因
     */
    public static void getAuthFailReason(Context context,int type, AppHttpResultHandler handler){
        // type is appended as the last path segment; for example type 1 requests
        // .../auth-fail_reasons/1.
        AppHttpUtils.getJson(context, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/auth-user-status/auth-fail_reasons/"+type), handler);
    }

}
