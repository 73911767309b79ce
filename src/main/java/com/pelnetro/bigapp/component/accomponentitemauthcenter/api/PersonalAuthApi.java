package com.pelnetro.bigapp.component.accomponentitemauthcenter.api;

import android.content.Context;

import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;

/**
 * 认证中心用到的个人认证请求
 */
public class PersonalAuthApi {

    /**
     * 认证失败原因，type：1 实名认证，2 人脸认证
     */
    public static void getAuthFailReason(Context context, int type, AppHttpResultHandler handler) {
        AppHttpUtils.getJson(context, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/auth-user-status/auth-fail_reasons/" + type), handler);
    }

    /**
     * 实名认证详情
     */
    public static void getUserAuthDetail(Context context, AppHttpResultHandler handler) {
        AppHttpUtils.getJson(context, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/info"), handler);
    }
}
