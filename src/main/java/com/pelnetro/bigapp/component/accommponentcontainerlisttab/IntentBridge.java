package com.pelnetro.bigapp.component.accommponentcontainerlisttab;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

/**
 * Router contract for this component; each method maps to the ImplementMethod method of the same
 * name under the "method" URI.
 */
public interface IntentBridge extends RouterService {
    /**
     * 初始化数据
     *
     * @param context        上下文
     * @param callback       回调
     * @param id             实例ID
     * @param refreshEnable  是否允许刷新
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getViewRefresh(@RouterParam("context") Context context,
                        RouterCallback<Fragment> callback,
                        @RouterParam("id") String id,
                        @RouterParam("refreshEnable") boolean refreshEnable
    );

    /**
     * 初始化数据
     *
     * @param context        上下文
     * @param callback       回调
     * @param id             实例ID
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getView(@RouterParam("context") Context context,
                 RouterCallback<Fragment> callback,
                 @RouterParam("id") String id
    );

    /**
     * 接收配置数据
     *
     * @param context         上下文
     * @param callback        回调
     * @param componentConfig    组件配置
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onReceiveConfigData(@RouterParam("context") Context context,
                             RouterCallback callback,
                             @RouterParam("componentConfig") String componentConfig
                             );


    /**
     * 获取固定视图
     *
     * @param context         上下文
     * @param callback        回调
     * @param instanceId      实例ID
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getFixedView(@RouterParam("context") Context context,
                      RouterCallback<LinearLayout> callback,
                      @RouterParam("instanceId") String instanceId
    );

    /**
     * 获取底部视图
     *
     * @param context         上下文
     * @param callback        回调
     * @param instanceId      实例ID
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getBottomView(@RouterParam("context") Context context,
                      RouterCallback<RelativeLayout> callback,
                      @RouterParam("instanceId") String instanceId
    );

    /**
     * 刷新全部数据
     *
     * @param context         上下文
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void refreshAllData(@RouterParam("context") Context context);
}
