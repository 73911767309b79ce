package com.pelnetro.bigapp.component.accomponentitemsnapshot.config;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.dto.ConfigurationRulesDTO;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;

/**
 * 随手拍配置，"1" 为开启
 */
public class SnapshotConfig {
    /** 搜索框 */
    public static String searchBox = "1";
    /** 地区筛选 */
    public static String area = "1";
    /** 发布日期筛选 */
    public static String publishDate = "1";

    public static void initConfig(ConfigurationRulesDTO rules) {
        searchBox = String.valueOf(rules.getSearchBox());
        area = String.valueOf(rules.getArea());
        publishDate = String.valueOf(rules.getPublishDate());
    }

    /**
     * 获取随手拍配置规则
     */
    public static void getConfigurationRulesDTO(Context context, final AppHttpResultHandler<ConfigurationRulesDTO> handler) {
        AppHttpUtils.getJson(context, CommonConfig.getUrl("/tongplatform/business/snapshot/v1/configuration-rules"),
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object data, JsonObject resultObj) {
                        if (data != null) {
                            handler.onSuccess(GsonUtil.jsonToBean(data.toString(), ConfigurationRulesDTO.class), resultObj);
                        }
                    }

                    @Override
                    public boolean onFail(JsonObject resultObj) {
                        return handler.onFail(resultObj);
                    }

                    @Override
                    public boolean onSysFail(JsonObject resultObj) {
                        return handler.onSysFail(resultObj);
                    }
                });
    }
}
