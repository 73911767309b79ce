package com.pelnetro.bigapp.component.accomponentwelcome;

import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;
import com.pelnetro.bigapp.component.accomponentwelcome.activity.WelcomeActivity;

public interface IntentBridge extends RouterService {

    /**
     * 打开欢迎页
     *
     * @param context        上下文
     * @param routerCallback 返回结果
     */
    @RouterUri("activity")
    @RouterImp(impClass = WelcomeActivity.class)
    void startPage(@RouterParam("context") Context context, RouterCallback routerCallback);
}
