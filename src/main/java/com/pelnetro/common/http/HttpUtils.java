package com.pelnetro.common.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonObject;
import com.pelnetro.common.constants.Constants;
import com.pelnetro.common.utils.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 经 Volley 发送请求，响应体按 UTF-8 解析为 JsonObject。
 * requestMode：0 GET，1 POST，2 PUT，3 DELETE（与 Request.Method 相同）
 */
public class HttpUtils {

    public static void requestJson(Context context, String url, int requestMode, ListenerHandler<JsonObject> listener) {
        requestJson(context, url, requestMode, null, listener);
    }

    public static void requestJson(Context context, String url, int requestMode, JsonObject params, ListenerHandler<JsonObject> listener) {
        byte[] body = params != null ? GsonUtil.getJsonStr(params).getBytes(StandardCharsets.UTF_8) : null;
        send(context, new JsonRequest(requestMode, url, body, "application/json; charset=utf-8", listener.getReqMap(), listener), listener);
    }

    /**
     * multipart/form-data 上传，文件部分的字段名为 fileMap 的键
     */
    public static void uploadFiles(Context context, String url, Map<String, String> formMap, Map<String, File> fileMap,
                                   Map<String, String> headerMap, ListenerHandler<JsonObject> listener) {
        String boundary = UUID.randomUUID().toString();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> entry : formMap.entrySet()) {
                writeAscii(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                out.write(entry.getValue().getBytes(StandardCharsets.UTF_8));
                writeAscii(out, "\r\n");
            }
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                File file = entry.getValue();
                writeAscii(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"");
                out.write(file.getName().getBytes(StandardCharsets.UTF_8));
                writeAscii(out, "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                out.write(Files.readAllBytes(file.toPath()));
                writeAscii(out, "\r\n");
            }
            writeAscii(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            listener.onErrorResponse(new ParseError(e));
            return;
        }
        Map<String, String> headers = new HashMap<>();
        if (listener.getReqMap() != null) {
            headers.putAll(listener.getReqMap());
        }
        if (headerMap != null) {
            headers.putAll(headerMap);
        }
        send(context, new JsonRequest(Request.Method.POST, url, out.toByteArray(), "multipart/form-data; boundary=" + boundary, headers, listener), listener);
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(Context context, JsonRequest request, ListenerHandler<JsonObject> listener) {
        int timeOut = listener.getTimeOutMs() > 0 ? listener.getTimeOutMs() : Constants.HTTP_OVER_TIME_MS;
        request.setRetryPolicy(new DefaultRetryPolicy(timeOut, 0, 1f));
        request.setShouldCache(false);
        request.setTag(listener.getTag());
        VolleySingleton.getVolleySingleton(context).addToRequestQueue(request);
    }

    private static class JsonRequest extends Request<JsonObject> {

        private final byte[] body;
        private final String contentType;
        private final Map<String, String> headers;
        private final ListenerHandler<JsonObject> listener;

        JsonRequest(int method, String url, byte[] body, String contentType, Map<String, String> headers, ListenerHandler<JsonObject> listener) {
            super(method, url, listener);
            this.body = body;
            this.contentType = contentType;
            this.headers = headers;
            this.listener = listener;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return headers != null ? headers : super.getHeaders();
        }

        @Override
        public String getBodyContentType() {
            return contentType;
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            return body;
        }

        @Override
        protected Response<JsonObject> parseNetworkResponse(NetworkResponse response) {
            try {
                JsonObject json = GsonUtil.getJsonObject(new String(response.data, StandardCharsets.UTF_8));
                return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(JsonObject response) {
            listener.onResponse(response);
        }
    }
}
