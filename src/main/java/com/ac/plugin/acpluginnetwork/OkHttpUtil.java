package com.ac.plugin.acpluginnetwork;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 网络插件的异步请求：请求以页面传入的 id 为 tag，结果回到主线程
 */
public class OkHttpUtil {

    static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * GET 请求，data 的各项作为查询参数
     */
    public static void getAsycRequest(Context context, JSONObject data, String id, String url, ResultCallback callback) {
        HttpUrl httpUrl = HttpUrl.get(url);
        if (data != null) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                builder.addQueryParameter(key, data.optString(key));
            }
            httpUrl = builder.build();
        }
        enqueue(new Request.Builder().url(httpUrl).tag(id), null, callback);
    }

    /**
     * POST 请求，data 作为 JSON 请求体
     */
    public static void postAsycRequest_Json(Context context, JSONObject data, String id, JSONObject header, String url, ResultCallback callback) {
        String json = data == null ? "{}" : data.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        enqueue(new Request.Builder().url(url).tag(id).post(body), header, callback);
    }

    /**
     * POST 请求，data 的各项作为表单字段
     */
    public static void postAsyRequest_Form(Context context, JSONObject data, String id, JSONObject header, String url, ResultCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (data != null) {
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                form.add(key, data.optString(key));
            }
        }
        enqueue(new Request.Builder().url(url).tag(id).post(form.build()), header, callback);
    }

    private static void enqueue(Request.Builder builder, JSONObject header, final ResultCallback callback) {
        if (header != null) {
            for (Iterator<String> keys = header.keys(); keys.hasNext(); ) {
                String key = keys.next();
                builder.header(key, header.optString(key));
            }
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                final String code = String.valueOf(response.code());
                final String headers = response.headers().toString();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(body, code, headers);
                    }
                });
            }
        });
    }
}
