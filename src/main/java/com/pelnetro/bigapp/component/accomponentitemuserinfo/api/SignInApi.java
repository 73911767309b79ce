package com.pelnetro.bigapp.component.accomponentitemuserinfo.api;

import android.content.Context;

import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 签到接口
 */
public class SignInApi {

    /**
     * 每日签到
     */
    public static void signIn(Context context, AppHttpResultHandler handler) {
        AppHttpUtils.postJson(context, CommonConfig.getUrl("/tongplatform/business/mall/v2/task/sign-in"), new BaseParams(), handler);
    }
}
