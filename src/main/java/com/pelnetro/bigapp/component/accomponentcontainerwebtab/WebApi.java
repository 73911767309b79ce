package com.pelnetro.bigapp.component.accomponentcontainerwebtab;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.dto.WebLoadDTO;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;

import java.util.List;

/**
 * 网页标签组件接口
 */
public class WebApi {
    //按组件实例id获取页面地址
    public static final String GET_LOAD_URL = "/tongplatform/support/service/v1/web-tab/load-url/";

    public static void requestLoadUrl(Context context, String instanceId, final AppHttpResultHandler<List<WebLoadDTO>> handler) {
        AppHttpUtils.getJson(context, CommonConfig.getUrl(GET_LOAD_URL + instanceId), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                List<WebLoadDTO> webLoadDTOS = data == null ? null : GsonUtil.<List<WebLoadDTO>>jsonToBean(data.toString(), new TypeToken<List<WebLoadDTO>>() {
                }.getType());
                handler.onSuccess(webLoadDTOS, resultObj);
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
