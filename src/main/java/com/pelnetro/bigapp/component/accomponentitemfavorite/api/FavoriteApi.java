package com.pelnetro.bigapp.component.accomponentitemfavorite.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;

/**
 * 收藏接口
 */
public class FavoriteApi {

    private static final String URL = "/tongplatform/business/content/v1/favorites/";

    public static void list(Context context, String resourceType, AppHttpResultHandler<Object> handler) {
        AppHttpUtils.getJson(context, CommonConfig.getUrl(URL + "list?resourceType=" + resourceType), handler);
    }

    /**
     * 已收藏则取消，否则收藏
     */
    public static void change(Context context, boolean isFavorited, String resourceId, String resourceType, String originId,
                              AppHttpResultHandler<Object> handler) {
        JsonObject params = new JsonObject();
        params.addProperty("resourceId", resourceId);
        params.addProperty("resourceType", resourceType);
        params.addProperty("originId", originId);
        AppHttpUtils.postJson(context, CommonConfig.getUrl(URL + (isFavorited ? "remove" : "add")), params, handler);
    }
}
