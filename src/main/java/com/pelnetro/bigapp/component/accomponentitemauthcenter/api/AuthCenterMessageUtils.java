package com.pelnetro.bigapp.component.accomponentitemauthcenter.api;

import android.content.Context;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.AuthCenterActivityNew;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 从通知或网页打开指定组件的认证
 */
public class AuthCenterMessageUtils {

    /**
     * 打开认证中心并直接进入 moduleId 对应的认证；认证完成后认证中心回调 callback
     */
    public static void startpage(Context context, String moduleId, RouterCallback callback) {
        CommonActivity.addRouterCallback("KEY_CALLBACK_AUTH_CENTER", callback);
        AuthCenterActivityNew.startAction(context, moduleId);
    }
}
