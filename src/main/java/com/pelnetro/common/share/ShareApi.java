package com.pelnetro.common.share;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;

/**
 * 分享结果回传
 */
public class ShareApi {

    public static final String SHARE_CALLBACK = "/tongplatform/business/content/v1/shares/callback";

    /**
     * 分享成功后告知服务端，成功时 content 为分享记录id
     */
    public static void callback(Context context, String shareId, String shareType, String categoryId, AppHttpResultHandler<Object> handler) {
        JsonObject params = new JsonObject();
        params.addProperty("shareId", shareId);
        params.addProperty("shareType", shareType);
        params.addProperty("categoryId", categoryId);
        AppHttpUtils.postJson(context, SHARE_CALLBACK, params, handler);
    }
}
