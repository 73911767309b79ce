/*
 * Keeps, as one shared instance, the per-resource-type configuration that decides which page
 * visits are counted. init first loads the cached JSON list from SharedPreferences, then requests
 * the server list and on success caches and applies it; both paths rebuild the same map through
 * onRequestSuccess. needStatistics and getConfigDTO answer from that map by resource type.
 */
package com.pelnetro.common.module.stastics;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面访问量配置
 */
public class PageStatisticsConfig {
    private static final PageStatisticsConfig instance = new PageStatisticsConfig();

    private String KEY_SP = "KEY_SP_PAGE_STATISTICS";

    private PageStatisticsConfig() {
    }

    /**
     * One entry per resource type; when the list repeats a type, the later entry wins.
     */
    private Map<Integer, PageStatisticsConfigDTO> map = new HashMap<>();

    public static PageStatisticsConfig getInstance() {
        return instance;
    }

    public void init(final Context context) {
        //先本地读取一次
        String json = (String) SharedPreferencesUtil.get(context, KEY_SP, "");
        // Applying the cache first lets lookups work before the request returns; an empty cache
        // just clears the map.
        onRequestSuccess(json);

        //再请求接口获取
        AppHttpUtils.getJson(context, CommonConfig.getUrl("tongplatform/common/generalconfig/v1/app-resource-load/"), new AppHttpResultHandler<Object>() {

            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                super.onSuccess(data, resultObj);
                // Null data saves an empty string, which clears both the cache and the map.
                String json = data != null ? data.toString() : "";
                SharedPreferencesUtil.save(context, KEY_SP, json);
                onRequestSuccess(json);
            }


            @Override
            public boolean onFail(JsonObject message) {
                // Both failure paths return true and leave the map and cache as the local read set
                // them.
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject failJson) {
                return true;
            }
        });
    }

    private void onRequestSuccess(String data) {
        // Cleared before parsing, so an empty list or a parse error leaves no entries rather than
        // stale ones.
        map.clear();
        if (StringUtil.isEmpty(data)) {
            return;
        }
        try {
            List<PageStatisticsConfigDTO> configDTOS = GsonUtil.jsonToBean(data.toString(), new TypeToken<List<PageStatisticsConfigDTO>>() {
            }.getType());
            if (configDTOS == null || configDTOS.size() == 0) {
                return;
            }

            for (PageStatisticsConfigDTO configDTO : configDTOS) {
                map.put(configDTO.getResourceType(), configDTO);
            }
        } catch (Exception e) {

        }
    }

    /**
     * With type 3 configured for categories ["news"]: "news" gives true, "video" false, and a null
     * or empty category true; an unconfigured type always gives false.
     */
    public boolean needStatistics(int type, String category) {
        PageStatisticsConfigDTO configDTO = map.get(type);
        if (configDTO == null) {
            //配置列表中未找到，说明不需要统计
            return false;
        }
        if (StringUtil.isEmpty(category)) {
            //传进来的栏目为空，说明不需要判断栏目
            return true;
        }
        if (configDTO.getResourceCategory() == null || configDTO.getResourceCategory().size() == 0) {
            //配置里的栏目为空，说明不需要判断栏目
            return true;
        }

        //传进来的栏目包含在配置的栏目list里面，说明需要统计，反之不需要统计
        return configDTO.getResourceCategory().contains(category);
    }

    public PageStatisticsConfigDTO getConfigDTO(int type) {
        return map.get(type);
    }
}
