package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.RecommendImageTextDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.view.RecommendImageTextViewFragment;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;

/**
 * 图文资源组件路由实现，实例按 instanceId 由 ModuleManager 管理
 */
public class ImplementMethod {

    public void getView(Context context, RouterCallback<Fragment> callback, String instanceId) {
        RouterCallback.Result<Fragment> result;
        try {
            result = new RouterCallback.Result<Fragment>(0, null,
                    ModuleManager.getModule(instanceId, RecommendImageTextViewFragment.class));
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<Fragment>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }

    /**
     * 没有配置的实例以实例id作栏位id
     */
    public void getStandardView(Context context, RouterCallback<Fragment> callback, String instanceId) {
        RouterCallback.Result<Fragment> result;
        try {
            RecommendImageTextViewFragment fragment = ModuleManager.getModule(instanceId, RecommendImageTextViewFragment.class);
            fragment.setInstanceView(true);
            if (fragment.getConfigDto() == null) {
                RecommendImageTextDTO.Options options = new RecommendImageTextDTO.Options();
                options.setPositionId(instanceId);
                RecommendImageTextDTO dto = new RecommendImageTextDTO();
                dto.setInstanceId(instanceId);
                dto.setOptions(options);
                fragment.setConfigDto(dto);
            }
            result = new RouterCallback.Result<Fragment>(0, null, fragment);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<Fragment>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }

    public void updateData(String instanceId) {
        ModuleManager.getModule(instanceId, RecommendImageTextViewFragment.class).updateData();
    }

    public void onReceiveConfigData(RouterCallback callback, String componentConfig) {
        ComponentConfigLoader.handleAppConfig(componentConfig);
        RecommendImageTextDTO dto = GsonUtil.jsonToBean(componentConfig, RecommendImageTextDTO.class);
        ModuleManager.getModule(dto.getInstanceId(), RecommendImageTextViewFragment.class).setConfigDto(dto);
    }
}
