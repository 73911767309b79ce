package com.pelnetro.bigapp.component.accomponentitemrecommendservicestyle2;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

/**
 * 标准UI展示模块Bridge定义
 */
public interface IntentBridge extends RouterService {

    /**
     * 根据实例id获取View对象
     *
     * @param context    上下文
     * @param callback   callback
     * @param instanceId instanceId
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getView(@RouterParam("context") Context context, RouterCallback<Fragment> callback,
                 @RouterParam("id") String instanceId);

    /**
     * 供外部模块调用Component更新数据
     *
     * @param instanceId instanceId
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void updateData(@RouterParam("instanceId") String instanceId);

    /***
     * 接收配置信息
     * @param routerCallback
     * @param componentConfig
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void onReceiveConfigData(RouterCallback routerCallback,
                             @RouterParam("componentConfig") String componentConfig);

}
