package com.pelnetro.bigapp.component.accomponentitemcarousel;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.CarouselDTO;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.CarouselOptionsDTO;
import com.pelnetro.bigapp.component.accomponentitemcarousel.view.BannerViewFrament;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.moudlemanage.ModuleManager;

/**
 * 轮播组件路由实现，实例按 instanceId 由 ModuleManager 管理
 */
public class ImplementMethod {

    public void getView(Context context, RouterCallback<Fragment> callBack, String instanceId) {
        RouterCallback.Result<Fragment> result;
        try {
            result = new RouterCallback.Result<Fragment>(0, null,
                    ModuleManager.getModule(instanceId, BannerViewFrament.class));
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<Fragment>(1, e.getMessage(), null);
        }
        callBack.callback(result);
    }

    public void getViewByPosition(Context context, RouterCallback<Fragment> callBack, String instanceId, String positionId) {
        RouterCallback.Result<Fragment> result;
        try {
            // Each page that asks by position hosts a banner of its own; the newest is the one kept for the id.
            ModuleManager.removeModule(instanceId);
            BannerViewFrament fragment = ModuleManager.getModule(instanceId, BannerViewFrament.class);
            CarouselOptionsDTO options = new CarouselOptionsDTO();
            options.setPositionId(positionId);
            options.setOtherPosition(true);
            CarouselDTO carouselDTO = new CarouselDTO();
            carouselDTO.setInstanceId(instanceId);
            carouselDTO.setOptions(options);
            fragment.setConfigDto(carouselDTO);
            result = new RouterCallback.Result<Fragment>(0, null, fragment);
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
        ModuleManager.getModule(instanceId, BannerViewFrament.class).updateData();
    }
}
