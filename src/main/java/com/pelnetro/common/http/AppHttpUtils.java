package com.pelnetro.common.http;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * AppHttpApi 的静态入口。progressMsg 不为 null 且 context 是 Activity 时显示加载框；
 * 请求以页面类名（或包名）为 tag，可用 AppHttpApi.cancelAll 取消
 */
public class AppHttpUtils {

    public static <T> void getJson(Context context, String url, AppHttpResultHandler<T> handler) {
        getJson(context, url, handler, null);
    }

    public static <T> void getJson(Context context, String url, AppHttpResultHandler<T> handler, String progressMsg) {
        AppHttpApi.getInstance().getJson(context, url, handler, progressMsg, tag(context));
    }

    public static <T> void postJson(Context context, String url, BaseParams params, AppHttpResultHandler<T> handler) {
        postJson(context, url, params, handler, null, 0);
    }

    public static <T> void postJson(Context context, String url, BaseParams params, AppHttpResultHandler<T> handler, String progressMsg) {
        postJson(context, url, params, handler, progressMsg, 0);
    }

    public static <T> void postJson(Context context, String url, BaseParams params, AppHttpResultHandler<T> handler, int timeOutMs) {
        postJson(context, url, params, handler, null, timeOutMs);
    }

    public static <T> void postJson(Context context, String url, BaseParams params, AppHttpResultHandler<T> handler, String progressMsg, int timeOutMs) {
        AppHttpApi.getInstance().postJson(context, url, params, handler, progressMsg, tag(context), timeOutMs);
    }

    public static <T> void postJson(Context context, String url, JsonObject params, AppHttpResultHandler<T> handler) {
        postJson(context, url, params, handler, null);
    }

    public static <T> void postJson(Context context, String url, JsonObject params, AppHttpResultHandler<T> handler, String progressMsg) {
        AppHttpApi.getInstance().postJson(context, url, params, handler, progressMsg, tag(context));
    }

    public static <T> void putJson(Context context, String url, BaseParams params, AppHttpResultHandler<T> handler, String progressMsg) {
        AppHttpApi.getInstance().putJson(context, url, params, handler, progressMsg, tag(context));
    }

    public static <T> void putJson(Context context, String url, JsonObject params, AppHttpResultHandler<T> handler, String progressMsg) {
        AppHttpApi.getInstance().putJson(context, url, params, handler, progressMsg, tag(context));
    }

    private static String tag(Context context) {
        if (context == null) {
            return null;
        }
        return context instanceof Activity ? context.getClass().getName() : context.getPackageName();
    }
}
