package com.ac.plugin.acpluginnetwork;

/**
 * OkHttpUtil 请求结果回调，在主线程执行
 */
public interface ResultCallback {

    /**
     * @param response   响应体文本
     * @param statusCode HTTP 状态码
     * @param header     响应头
     */
    void onResponse(Object response, String statusCode, String header);

    void onFailure(Exception e);
}
