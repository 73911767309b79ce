package com.pelnetro.bigapp.component.accomponentitemauthcenter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

/**
 * 认证中心组件的路由接口
 */
public interface IntentBridge extends RouterService {

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void onReceiveConfigData(@RouterParam("context") Context context, RouterCallback<View> callback, @RouterParam("componentConfig") String componentConfig);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getView(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("instanceId") String instanceId);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void updateData(@RouterParam("instanceId") String instanceId);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startAuthCenter(@RouterParam("context") Context context, RouterCallback<Boolean> callback, @RouterParam("moduleId") String moduleId);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startAction(@RouterParam("context") Context context, RouterCallback<Boolean> callback);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void showGuideDialog(@RouterParam("context") Context context, RouterCallback<Boolean> callback, @RouterParam("moduleId") String moduleId);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startPageFromNotify(@RouterParam("context") Context context, RouterCallback<Boolean> callback, @RouterParam("moduleId") String moduleId);

    /**
     * 个人实名是否已通过；未通过时弹出认证引导
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getPersonalAuthInfo(@RouterParam("context") Context context, RouterCallback<Boolean> callback);

    /**
     * 打开个人认证成功详情
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startSuccessPersonal(@RouterParam("context") Context context, RouterCallback<Boolean> callback);
}
