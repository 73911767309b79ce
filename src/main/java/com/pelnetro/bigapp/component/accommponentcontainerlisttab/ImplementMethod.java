/*
 * Serves the list-tab container's router methods. Each getter looks up the HomeFragment stored in
 * ModuleManager under the given instance id and returns it, or one of its views, through a
 * RouterCallback.Result. The result holds code 0 and the value on success, or code 1 and the
 * exception message when anything in the lookup throws. onReceiveConfigData parses the component
 * config and forwards each navigation-bar entry to its own module through the router. It then
 * hands the raw config to ComponentConfigLoader and stores the parsed options in ModuleManager
 * under the config's instance id. refreshAllData broadcasts an event instead of addressing one
 * instance.
 */
package com.pelnetro.bigapp.component.accommponentcontainerlisttab;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.activity.HomeFragment;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto.ComponentNavigationDTO;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto.ModuleOptionsDTO;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto.NavigationItemDTO;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;

import org.greenrobot.eventbus.EventBus;

public class ImplementMethod {

    public void getView(
            Context context,
            RouterCallback<Fragment> callback,
            String id
    ) {
        // The result is built inside the try, and the callback is called once after it. An
        // exception thrown by the callback itself is therefore not caught here.
        RouterCallback.Result<Fragment> resultCallback;
        try {
            // Any exception, including a failed lookup, becomes a code-1 result with a null
            // fragment.
            HomeFragment item = ModuleManager.getModule(id, HomeFragment.class);
            resultCallback = new RouterCallback.Result<>(0, null, item);
        } catch (Exception e) {
            e.printStackTrace();
            resultCallback = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(resultCallback);
    }

    public void getViewRefresh(
            Context context,
            RouterCallback<Fragment> callback,
            String id,
            boolean refreshEnable
    ) {
        RouterCallback.Result<Fragment> resultCallback;
        try {
            HomeFragment item = ModuleManager.getModule(id, HomeFragment.class);
            // The refresh flag is applied to the looked-up instance before it is returned. It is
            // not set if the lookup throws.
            item.setRefreshEnable(refreshEnable);
            resultCallback = new RouterCallback.Result<>(0, null, item);
        } catch (Exception e) {
            e.printStackTrace();
            resultCallback = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(resultCallback);
    }

    public void onReceiveConfigData(
            Context context,
            RouterCallback callback,
            String componentConfig) {
        Log.d("ACComponentIndexTabed", "onReceiveConfigData componentConfig: " + componentConfig);
        long time = System.currentTimeMillis();
        ModuleOptionsDTO moduleOptionsDTO = GsonUtil.jsonToBean(componentConfig, ModuleOptionsDTO.class);
        // The logged duration covers only the Gson parse above, not the forwarding or storing that
        // follows.
        Log.e("ACComponentIndexTab", System.currentTimeMillis() - time + "ms");
        // Navigation entries are forwarded first, before ComponentConfigLoader and ModuleManager
        // receive the config.
        handlerNavigationBean(context, moduleOptionsDTO.getOptions().getNavigationBar());
        ComponentConfigLoader.handleAppConfig(context, componentConfig);
        //创建更多实例处理
        creatMoreInstance(componentConfig);
    }

    private void handlerNavigationBean(Context context, ComponentNavigationDTO navigationBar) {
        // A missing navigation bar or an empty addFunction list means no module is contacted.
        if (navigationBar == null) return;
        if (navigationBar.getAddFunction() == null) return;
        for (NavigationItemDTO dto : navigationBar.getAddFunction()) {
            String baseUri = dto.getModuleId() + "://method/onReceiveConfigData?" +
                    "componentConfig=" + GsonUtil.getJsonStr(dto);
            ACUri acUri = new ACUri(baseUri);
            // The empty callback means results are ignored, and calls go out in list order.
            ACRouter.getACRouter().getmClient().invoke(context, acUri, new RouterCallback() {
                @Override
                public void callback(RouterCallback.Result result) {
                }
            });
        }
    }

    /**
     * Parses the same config string again, separately from the parse in onReceiveConfigData.
     */
    private void creatMoreInstance(String componentConfig) {
        ModuleOptionsDTO moduleOptionsDTO = GsonUtil.jsonToBean(componentConfig, ModuleOptionsDTO.class);
        ModuleManager.setConfig(moduleOptionsDTO.getInstanceId(), moduleOptionsDTO);
    }

    public void getFixedView(
            Context context,
            RouterCallback<LinearLayout> callback,
            String instanceId
    ) {
        RouterCallback.Result<LinearLayout> resultCallback;
        try {
            HomeFragment item = ModuleManager.getModule(instanceId, HomeFragment.class);
            // A null instance makes getFixedView throw inside the try, so the caller gets code 1.
            resultCallback = new RouterCallback.Result<>(0, null, item.getFixedView());
        } catch (Exception e) {
            e.printStackTrace();
            resultCallback = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(resultCallback);
    }

    public void getBottomView(
            Context context,
            RouterCallback<RelativeLayout> callback,
            String instanceId
    ) {
        RouterCallback.Result<RelativeLayout> resultCallback;
        try {
            HomeFragment item = ModuleManager.getModule(instanceId, HomeFragment.class);
            resultCallback = new RouterCallback.Result<>(0, null, item.getBottomView());
        } catch (Exception e) {
            e.printStackTrace();
            resultCallback = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(resultCallback);
    }

    /**
     * The context is not used. The event reaches every subscriber registered on the default
     * EventBus, not a single instance.
     */
    public void refreshAllData(Context context) {
        EventBus.getDefault().post(new HomeFragment.HomeRefreshAllDataEvent());
    }

}
