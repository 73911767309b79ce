package org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.bean.UrlParam;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 不走缓存的网络请求，结果回到主线程
 */
public class HttpMgr {
    private static final Map<String, String> hostAliases = new ConcurrentHashMap<>();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 设置：发往host的请求改发到target（如把外部摄像头接口指向本机服务），target为null时取消
     */
    public static void setHostAlias(String host, String target) {
        if (target == null) {
            hostAliases.remove(host);
        } else {
            hostAliases.put(host, target);
        }
    }

    public void reqGetNoCacheHttp(Context context, UrlParam urlParam, Map<String, Object> params, RequestComplete complete) {
        reqGetNoCacheHttp(context, urlParam, Collections.<String, String>emptyMap(), params, complete);
    }

    public void reqGetNoCacheHttp(Context context, UrlParam urlParam, Map<String, String> headers, Map<String, Object> params, RequestComplete complete) {
        request("GET", urlParam, headers, params, complete);
    }

    public void reqDeleteNoCacheHttp(Context context, UrlParam urlParam, Map<String, String> headers, Map<String, Object> params, RequestComplete complete) {
        request("DELETE", urlParam, headers, params, complete);
    }

    /**
     * params 先填 spliceUrl 中的 {key}，其余作为查询参数
     */
    private void request(String method, UrlParam urlParam, Map<String, String> headers, Map<String, Object> params, final RequestComplete complete) {
        String entireUrl = urlParam.getEntireUrl(params);
        for (Map.Entry<String, String> alias : hostAliases.entrySet()) {
            if (entireUrl.startsWith(alias.getKey())) {
                entireUrl = alias.getValue() + entireUrl.substring(alias.getKey().length());
            }
        }
        HttpUrl url = HttpUrl.get(entireUrl);
        if (params != null) {
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (!urlParam.getFinalUrl().contains("{" + entry.getKey() + "}")) {
                    builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            url = builder.build();
        }
        Request.Builder request = new Request.Builder().url(url).method(method, null);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            request.addHeader(entry.getKey(), entry.getValue());
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(complete, new HttpResponse(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                deliver(complete, new HttpResponse(response.isSuccessful() ? body : null));
            }
        });
    }

    private void deliver(final RequestComplete complete, final HttpResponse response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                complete.onRequestComplete(response);
            }
        });
    }
}
