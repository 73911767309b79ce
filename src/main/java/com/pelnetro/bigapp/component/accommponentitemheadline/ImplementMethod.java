/*
 * Router-facing entry points for the headline component: they hand out the fragment registered
 * under an instance id, receive configuration JSON and trigger refreshes. onReceiveConfigData
 * parses the JSON into a HeadlineDTO and stores it on the fragment that ModuleManager returns for
 * the DTO's instance id. It then calls initData, which requests the brief list with a handler that
 * ignores the result. The visible effect of that request is that AppHeadlineAPI writes the
 * response into PageCache under the URL key, which the fragment's own request for the same URL
 * then reads.
 */
package com.pelnetro.bigapp.component.accommponentitemheadline;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accommponentitemheadline.dto.HeadLineBriefDTO;
import com.pelnetro.bigapp.component.accommponentitemheadline.dto.HeadlineDTO;
import com.pelnetro.bigapp.component.accommponentitemheadline.view.HeadlineViewFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;

import java.util.List;

public class ImplementMethod  {

    /**
     * 获取Fragment视图
     *
     * @param context  上下文
     * @param callBack 函数回调
     */
    public void getView(Context context, RouterCallback<Fragment> callBack, String instanceId) {
        // The callback always receives exactly one result: code 0 with the fragment, or code 1
        // with the exception message and no fragment.
        RouterCallback.Result<Fragment> result;
        try {
            result = new RouterCallback.Result<Fragment>(0, null,
                    ModuleManager.getModule(instanceId, HeadlineViewFragment.class));
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<Fragment>(1, e.getMessage(), null);
        }
        callBack.callback(result);
    }

    /**
     * 接收配置数据
     *
     * @param context         上下文
     * @param callBack        函数回调
     * @param componentConfig 配置数据
     */
    public void onReceiveConfigData(Context context, RouterCallback callBack, String componentConfig) {
        Log.d("ACComponentIndexTab", "onReceiveConfigData componentConfig: " + componentConfig);

        ComponentConfigLoader.handleAppConfig(componentConfig);
        HeadlineDTO headlineDTO = GsonUtil.jsonToBean(componentConfig, HeadlineDTO.class);
        // Looked up by the same instance id and class as in getView, so the configuration reaches
        // the fragment handed out there.
        HeadlineViewFragment module = ModuleManager.getModule(headlineDTO.getInstanceId(), HeadlineViewFragment.class);
        module.setConfigDto(headlineDTO);
        initData(context, headlineDTO);
    }

    /**
     * 数据初始化
     *
     * @param context
     * @param headlineDTO
     */
    private void initData(final Context context, HeadlineDTO headlineDTO) {
        String serviceUrlDidi = CommonConfig.getServiceUrl();
        // The service URL is read first, but a null context ends the method without any request.
        if(context == null){
            return ;
        }
        // Options are required because the position id for the request comes from them.
        if (headlineDTO != null && headlineDTO.getOptions() != null) {
            AppHeadlineAPI.getInstance(serviceUrlDidi).getBriefList(context, headlineDTO.getOptions().getPositionId(), headlineDTO.getInstanceId(),
                    new AppHeadlineAPI.AppResultHandler<List<HeadLineBriefDTO>>() {
                        @Override
                        public void onSuccess(List<HeadLineBriefDTO> t) {
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                        }
                    });
        }
    }

    public void updateData(String instanceId) {
        // Delegates to the fragment, whose updateData reruns its full getData load.
        HeadlineViewFragment indexTabFragment =  ModuleManager.getModule(instanceId, HeadlineViewFragment.class);
        indexTabFragment.updateData();
    }
}
