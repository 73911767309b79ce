package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

/**
 * 图文资源组件Bridge定义
 */
public interface IntentBridge extends RouterService {

    /**
     * 首页模块：根据实例id获取View对象
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getView(@RouterParam("context") Context context, RouterCallback<Fragment> callback,
                 @RouterParam("id") String instanceId);

    /**
     * 标签页：带下拉刷新的页面，栏位id即实例id
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getStandardView(@RouterParam("context") Context context, RouterCallback<Fragment> callback,
                         @RouterParam("instanceId") String instanceId);

    /**
     * 供外部模块调用Component更新数据
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void updateData(@RouterParam("instanceId") String instanceId);

    /***
     * 接收配置信息
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void onReceiveConfigData(RouterCallback routerCallback,
                             @RouterParam("componentConfig") String componentConfig);
}
