package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.ClassificationDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.ResourceRecommendManageDTO;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文资源组件接口
 */
public class Api {

    /**
     * 社区服务分类
     */
    public static final String LIST_CLASSIFICATION = "/tongplatform/support/service/v1/community-service/list-type";

    /**
     * 资源分类下的全部资源
     */
    public static final String LIST_CATEGORY_RESOURCE = "/tongplatform/common/generalconfig/v1/resource-recommend/list-resource-recommend?categoryId=";

    public static void getClassification(Context context, final AppHttpResultHandler<List<ClassificationDTO>> handler) {
        getList(context, CommonConfig.getServiceUrl() + LIST_CLASSIFICATION, new TypeToken<List<ClassificationDTO>>() {
        }, handler);
    }

    public static void getCategoryResources(Context context, String baseUrl, String categoryId,
                                            final AppHttpResultHandler<List<ResourceRecommendManageDTO>> handler) {
        getList(context, baseUrl + LIST_CATEGORY_RESOURCE + categoryId, new TypeToken<List<ResourceRecommendManageDTO>>() {
        }, handler);
    }

    private static <T> void getList(Context context, String url, final TypeToken<List<T>> type,
                                    final AppHttpResultHandler<List<T>> handler) {
        AppHttpUtils.getJson(context, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                List<T> list = data == null ? null : (List<T>) GsonUtil.jsonToBean(data.toString(), type.getType());
                handler.onSuccess(list == null ? new ArrayList<T>() : list, resultObj);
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
