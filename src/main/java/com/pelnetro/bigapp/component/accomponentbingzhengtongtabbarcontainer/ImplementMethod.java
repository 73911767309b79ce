/*
 * Carries out the router calls declared in IntentBridge. It hands incoming component configuration
 * to ComponentConfigLoader, and returns a HomeFragment for an instance id through the caller's
 * callback. It also posts a refresh event over EventBus, which each registered HomeFragment
 * answers by rechecking its area id.
 */
package com.pelnetro.bigapp.component.accomponentbingzhengtongtabbarcontainer;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentbingzhengtongtabbarcontainer.fragment.HomeFragment;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.moudlemanage.ModuleManager;

import org.greenrobot.eventbus.EventBus;

public class ImplementMethod {

    /**
     * 登记本实例及其子组件的配置，并分发给子组件
     */
    public void onReceiveConfigData(Context context, RouterCallback call, String componentConfig) {
        ComponentConfigLoader.handleAppConfig(context, componentConfig);
    }

    public void getView(Context context, RouterCallback<Fragment> call, String instanceId) {
        RouterCallback.Result<Fragment> result = null;
        // The callback runs exactly once. On success it gets code 0 with the fragment; if the
        // lookup throws, it gets code 1 with the exception message and no fragment.
        try {
            HomeFragment fragment = ModuleManager.getModule(instanceId, HomeFragment.class);
            result = new RouterCallback.Result<Fragment>(0, null, fragment);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<Fragment>(1, e.getMessage(), null);
        }
        call.callback(result);
    }

    public void refreshAllData(Context context) {
        EventBus.getDefault().post(new HomeFragment.HomeRefreshAllDataEvent());
    }
}
