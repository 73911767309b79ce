package com.pelnetro.bigapp.component.accommponentitemheadline;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

/**
 * 头条组件的路由接口
 */
public interface IntentBridge extends RouterService {

    /**
     * 获取Fragment视图
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getView(@RouterParam("context") Context context, RouterCallback<Fragment> callBack, @RouterParam("id") String instanceId);

    /**
     * 接收配置数据
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void onReceiveConfigData(@RouterParam("context") Context context, RouterCallback callBack, @RouterParam("componentConfig") String componentConfig);

    /**
     * 刷新实例数据
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void updateData(@RouterParam("instanceId") String instanceId);
}
