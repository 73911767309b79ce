package com.pelnetro.bigapp.component.accomponentitemcommonservice;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.view.CommonServiceViewFragment;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.moudlemanage.ModuleManager;

/**
 * 常用服务组件路由实现，实例按 instanceId 由 ModuleManager 管理
 */
public class ImplementMethod {

    public void getView(Context context, RouterCallback<Fragment> callBack, String instanceId) {
        RouterCallback.Result<Fragment> result;
        try {
            result = new RouterCallback.Result<Fragment>(0, null,
                    ModuleManager.getModule(instanceId, CommonServiceViewFragment.class));
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<Fragment>(1, e.getMessage(), null);
        }
        callBack.callback(result);
    }

    public void onReceiveConfigData(Context context, RouterCallback callBack, String componentConfig) {
        ComponentConfigLoader.handleAppConfig(context, componentConfig);
    }

    public void updateData(String instanceId) {
        ModuleManager.getModule(instanceId, CommonServiceViewFragment.class).updateData();
    }
}
