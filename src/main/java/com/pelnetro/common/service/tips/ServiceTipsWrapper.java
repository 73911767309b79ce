package com.pelnetro.common.service.tips;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 新服务提示（红点）：从服务端取有提示的组件实例
 */
public class ServiceTipsWrapper {

    private static ServiceTipsWrapper instance;

    private Context mContext;
    private RedPointDTO mRedPointDTO;

    private ServiceTipsWrapper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ServiceTipsWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceTipsWrapper(context);
        }
        return instance;
    }

    /**
     * 请求红点数据，成功后交给 handler
     */
    public void init(final AppHttpResultHandler<RedPointDTO> handler) {
        String url = CommonConfig.getUrl("/tongplatform/support/service/v1/service/list-red-point");
        AppHttpUtils.getJson(mContext, url, new AppHttpResultHandler<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data, JsonObject resultObj) {
                mRedPointDTO = data == null ? null : GsonUtil.jsonToBean(data, RedPointDTO.class);
                handler.onSuccess(mRedPointDTO, resultObj);
            }

            @Override
            public boolean onFail(JsonObject resultObj) {
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject resultObj) {
                return true;
            }
        });
    }

    /**
     * 组件实例（或导航项）是否有新服务提示
     */
    public boolean hasRedPoint(String instanceId) {
        return mRedPointDTO != null && mRedPointDTO.getInstanceIds() != null
                && mRedPointDTO.getInstanceIds().contains(instanceId);
    }

    /**
     * 组件实例中某个服务的提示，没有时为 null
     */
    public RedPointComponentDTO getRedPoint(String instanceId, String serviceId) {
        if (mRedPointDTO == null || mRedPointDTO.getComponentList() == null) {
            return null;
        }
        for (RedPointComponentDTO dto : mRedPointDTO.getComponentList()) {
            if (TextUtils.equals(instanceId, dto.getInstanceId()) && TextUtils.equals(serviceId, dto.getServiceId())) {
                return dto;
            }
        }
        return null;
    }

    /**
     * 分类中是否有服务带提示
     */
    public boolean hasRedPointCategory(String instanceId, List<String> serviceIds) {
        if (serviceIds != null) {
            for (String serviceId : serviceIds) {
                if (getRedPoint(instanceId, serviceId) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 服务已接入：不再显示该服务的新服务提示
     */
    public void onAccessService(String serviceId) {
        if (mRedPointDTO != null && mRedPointDTO.getComponentList() != null) {
            Iterator<RedPointComponentDTO> it = mRedPointDTO.getComponentList().iterator();
            while (it.hasNext()) {
                if (TextUtils.equals(serviceId, it.next().getServiceId())) {
                    it.remove();
                }
            }
        }
    }
}
