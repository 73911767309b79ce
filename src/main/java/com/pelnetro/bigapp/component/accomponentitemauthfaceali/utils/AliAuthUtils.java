/*
 * Drives Alipay real-time face certification as a fixed sequence. startAuth asks the server for a
 * certification link, checks for the Alipay app, keeps the returned certify id in a static field
 * and opens Alipay on that link. If the app check fails, it offers a download dialog instead.
 * After the user comes back, aLiValidateCertify or aLiValidateFaceCertify sends the stored id to
 * the server and clears it on success. Because the id lives in one static field, only one
 * certification can be pending at a time, and each validate call does nothing until startAuth or
 * startAuthService has stored an id.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity.PersonalAuthSuccessActivity;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity.PersonalAuthValidateActivity;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.api.PersonalAuthApi;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.dto.AliPayCertDTO;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.params.AliPayCertParams;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.type.AuthStatusType;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StringUtil;

import java.net.URLEncoder;

/**
 * @desc: 支付宝实时人脸认证
 */
public class AliAuthUtils {

    /**
     * 支付宝认证ID
     */
    private static String certifyId = "";

    /**
     * 打开实名认证校验页面
     *
     * @param activity    发起页面
     * @param name        姓名
     * @param idCard      身份证号
     * @param requestCode 请求码
     */
    public static void validateAuth(final Activity activity, String name, String idCard, int requestCode) {
        // The name and ID number travel as the "name" and "idCard" extras. The outcome comes back
        // through the caller's onActivityResult under requestCode.
        Intent it = new Intent(activity, PersonalAuthValidateActivity.class);
        it.putExtra("name",name);
        it.putExtra("idCard",idCard);
        activity.startActivityForResult(it,requestCode);
    }

    /**
     * 阿里支付宝人脸实时认证初始化
     */
    public static void startAuth(final Activity activity,final AppHttpResultHandler appHttpResultHandler) {
        final Context mCommonContext = activity.getApplicationContext();
        final Activity mCommonActivity = activity;
        String url = CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/alipay-face-recognition-url");
        AliPayCertParams params = new AliPayCertParams();
        params.setReturnUrl(activity.getPackageName() + ".accomponentitemauthfaceali://method/authResult");
        AppHttpUtils.postJson(activity, url, params, new AppHttpResultHandler<Object>(){
            @Override
            public void onSuccess(Object data, JsonObject transData) {
                super.onSuccess(data, transData);
                // The check uses the application context captured above. When it fails, nothing is
                // parsed and the user sees the install dialog.
                if (AliZmUtils.hasApplication(mCommonContext)) {
                    // The reply body is turned back into a string and mapped onto the DTO by Gson.
                    AliPayCertDTO aliPayCertDTO = GsonUtil.jsonToBean(data.toString(), AliPayCertDTO.class);
                    aliPayCertDTO.setUrl(aliPayCertDTO.getCertUrl());
                    //认证链接
                    String url = aliPayCertDTO.getCertUrl();
                    //认证ID
                    certifyId = aliPayCertDTO.getCertifyId();
                    startAuthService(activity, url, certifyId, appHttpResultHandler);
                } else {
                    AliAuthUtils.showInstallTips(mCommonActivity, appHttpResultHandler);
                }
            }

            // Failures only go through the base class handling; the caller's handler passed to
            // startAuth is not invoked here.
            @Override
            public boolean onFail(JsonObject reason) {
                return super.onFail(reason);
            }
        });
    }

    /**
     * 跳转支付宝认证
     *
     * @param activity 支付宝回调的activity
     * @param certUrl  后台获取到的支付宝认证的链接地址
     */
    public static void startAuthService(Activity activity, String certUrl, String certifyId, AppHttpResultHandler resultHandler) {
        // Storing the id here as well means a direct caller that skips startAuth still leaves an
        // id for the validate methods.
        AliAuthUtils.certifyId = certifyId;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(certUrl)));
        // If no installed app handles the alipays scheme, startActivity throws
        // ActivityNotFoundException. startAuth reaches this call only after the installation
        // check.
        activity.startActivity(intent);
    }

    /**
     * 显示支付宝下载框
     */
    public static void showInstallTips(final Activity mCommonActivity, final AppHttpResultHandler appHttpResultHandler) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mCommonActivity);
        // Both buttons report the string "false" to the handler, so the caller learns that
        // certification did not start, whichever button was pressed.
        builder.setNegativeButton("\u7b97\u4e86", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onSuccess("false", null);
                }
            }
        });
        builder.setPositiveButton("\u597d\u7684", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the Alipay mobile site in whatever app handles https links, so the user
                // can fetch the app.
                intent.setData(Uri.parse("https://m.alipay.com"));
                mCommonActivity.startActivity(intent);
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onSuccess("false", null);
                }
            }
        });
        builder.setTitle("\u63d0\u793a");
        builder.setMessage("\u662f\u5426\u4e0b\u8f7d\u5e76\u5b89\u88c5\u652f\u4ed8\u5b9d\u5b8c\u6210\u8ba4\u8bc1?");
        CustomDialog dialog = builder.create();
        // Back presses and outside touches are disabled, so the dialog closes only through a
        // button, and the handler gets its "false" result.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 调用接口验证阿里认证
     *
     * @param context             上下文
     * @param appHttpResultHandler 回调
     */
    public static void aLiValidateCertify(final Context context, final AppHttpResultHandler appHttpResultHandler) {
        // With no stored id the method returns at once, and the handler is never called.
        if (StringUtil.isEmpty(certifyId)) {
            return;
        }
        String url = CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/alipay-face-recognition-ret");
        AliPayCertParams params = new AliPayCertParams();
        params.setCertifyId(certifyId);
        AppHttpUtils.postJson(context, url, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject transData) {
                super.onSuccess(data, transData);
                // The id is cleared before branching, so a second call after a completed check
                // returns early.
                certifyId = "";
                // Only a body whose text is exactly "true" counts as passed. Any other text,
                // including "false", leads to the personal auth page in the FAIL state.
                if ("true".equals(data.toString())) {
                    Intent intent = new Intent(context, PersonalAuthSuccessActivity.class);
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                } else {
                    PersonalAuthApi.openPersonalAuth(context, AuthStatusType.FAIL.getCode());
                }
                // The caller is notified after navigation has already been started, with the
                // unchanged server data.
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onSuccess(data, transData);
                }
            }

            @Override
            public boolean onFail(JsonObject reason) {
                // On business or system failure the id is not cleared, so a later call can retry
                // with the same id.
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onFail(reason);
                }
                return super.onFail(reason);
            }

            @Override
            public boolean onSysFail(JsonObject reason) {
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onSysFail(reason);

                }
                return super.onSysFail(reason);
            }
        }, "");
    }

    /**
     * 调用接口验证阿里实名认证
     *
     * @param context             上下文
     * @param isDmk               true 调用 face-certify-ret 接口，false 调用 user-face-certify-ret 接口
     * @param appHttpResultHandler 回调
     */
    public static void aLiValidateFaceCertify(final Context context, final boolean isDmk, final AppHttpResultHandler appHttpResultHandler) {
        if (StringUtil.isEmpty(certifyId)) {
            return;
        }
        // The id is appended to the query unencoded. By default the user-face-certify-ret endpoint
        // is used; isDmk switches to face-certify-ret.
        String url = CommonConfig.getUrl("/tongplatform/common/third-party-extranet/v1/third-party-auth/alipay/user-face-certify-ret?certifyId=" + certifyId);
        if (isDmk) {
            url = CommonConfig.getUrl("/tongplatform/common/third-party-extranet/v1/third-party-auth/alipay/face-certify-ret?certifyId=" + certifyId);
        }
        AppHttpUtils.getJson(context, url, new AppHttpResultHandler<Object>() {

            @Override
            public void onSuccess(Object data, JsonObject transData) {
                super.onSuccess(data, transData);
                // Cleared only on success. On either failure path the id stays, allowing a retry.
                certifyId = "";
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onSuccess(data, transData);
                }
            }

            @Override
            public boolean onFail(JsonObject reason) {
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onFail(reason);
                }
                return super.onFail(reason);
            }

            @Override
            public boolean onSysFail(JsonObject reason) {
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onSysFail(reason);
                }
                return super.onSysFail(reason);
            }

        }, "");
    }

}
