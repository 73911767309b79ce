/*
 * Carries out the router bridge calls for the recommend-service component. Each method resolves a
 * RecommendServiceViewFragment through ModuleManager.getModule, using the instance id. getView
 * reports through the callback, with code 0 and the fragment, or code 1 and the exception message.
 * Config delivery parses the JSON into a RecommendServiceDTO and hands it to the fragment resolved
 * by that DTO's instance id.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendservicestyle2;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemrecommendservicestyle2.dto.RecommendServiceDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendservicestyle2.view.RecommendServiceViewFragment;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;

public class ImplementMethod {

    /***
     * 注入view
     *
     * @param context     上下文
     * @param routerCallback 回调函数
     * @param instanceId  实例id
     */
    public void getView(Context context, RouterCallback<Fragment> routerCallback, String instanceId) {
        RouterCallback.Result<Fragment> result;

        try {
            result = new RouterCallback.Result<>(0, null,ModuleManager.getModule(instanceId, RecommendServiceViewFragment.class));
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        // The callback is invoked exactly once, on both the success and the failure path.
        routerCallback.callback(result);
    }

    public void updateData(String instanceId) {
        ModuleManager.getModule(instanceId, RecommendServiceViewFragment.class).updateData();
    }

    /***
     * 接收配置信息
     *
     * @param callback
     * @param componentConfig
     */
    public void onReceiveConfigData(RouterCallback callback, String componentConfig) {
        Log.d("ACComponentIndexTab", "onReceiveConfigData componentConfig: " + componentConfig);
        // The raw config string goes to ComponentConfigLoader before it is parsed into the DTO.
        ComponentConfigLoader.handleAppConfig(componentConfig);
        RecommendServiceDTO recommendServiceDTO = GsonUtil.jsonToBean(componentConfig,
                RecommendServiceDTO.class);
        // The instance id inside the parsed config, not a separate parameter, selects which
        // fragment receives it.
        ModuleManager.getModule(recommendServiceDTO.getInstanceId(), RecommendServiceViewFragment.class)
        .setConfigDto(recommendServiceDTO);
    }
}
