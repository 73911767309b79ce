package com.pelnetro.bigapp.component.accomponentitemauthcenter.api;

import android.content.Context;

import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;

/**
 * 认证中心请求
 */
public class AuthCenterApi {

    /**
     * 当前用户各身份的认证等级、认证项与特权
     */
    public static void getAuthList(Context context, AppHttpResultHandler handler) {
        AppHttpUtils.getJson(context, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/auth-user-status/auth-list"), handler);
    }
}
