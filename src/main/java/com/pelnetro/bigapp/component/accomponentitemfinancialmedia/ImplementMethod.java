/*
 * Connects router calls to this component's runtime. It parses incoming configuration JSON into a
 * typed module DTO and stores it in ModuleManager under the DTO's own instance id. It looks a
 * FinancialMediaFragment up by id and returns it through the router callback, using code 0 for
 * success and code 1 with the exception message for failure. It also answers the login query with
 * false.
 */
package com.pelnetro.bigapp.component.accomponentitemfinancialmedia;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.fragment.FinancialMediaFragment;
import com.pelnetro.common.dto.CommonModuleDTO;
import com.pelnetro.common.dto.OptionsDTO;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;

public class ImplementMethod {

    public void onReceiveConfigData(RouterCallback routerCallback, String componentConfig) {
        //初始化本地配置
        CommonModuleDTO<OptionsDTO> configObject = (CommonModuleDTO<OptionsDTO>) GsonUtil.jsonToBean(componentConfig, new TypeToken<CommonModuleDTO<OptionsDTO>>() {
        }.getType());
        ModuleManager.setConfig(configObject.getInstanceId(), configObject);

    }

    public void getView(Context context, RouterCallback<Fragment> callback, String instanceId) {

    }

    public void getInstanceView(Context context, RouterCallback<Fragment> callback, String id) {
        RouterCallback.Result<Fragment> result = null;
        try {
            FinancialMediaFragment module = ModuleManager.getModule(id, FinancialMediaFragment.class);
            // Any exception from the lookup becomes code 1 with a null fragment, so the callback
            // below runs once on either path.
            result = new RouterCallback.Result<>(0, null, module);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }

    public void needLogin(RouterCallback routerCallback) {
        // Answers code 0 with value false: opening this component does not require a login.
        routerCallback.callback(new RouterCallback.Result<>(0, null, false));
    }
}
