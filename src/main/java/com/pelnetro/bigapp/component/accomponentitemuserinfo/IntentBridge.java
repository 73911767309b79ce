package com.pelnetro.bigapp.component.accomponentitemuserinfo;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getView(@RouterParam("context") Context context, RouterCallback<Fragment> routerCallback, @RouterParam("id") String instanceId);

    /**
     * 每日签到，结果为是否签到成功
     *
     * @param context        上下文
     * @param routerCallback 返回结果
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void signin(@RouterParam("context") Context context, RouterCallback<Boolean> routerCallback);
}
