package com.pelnetro.common.http;

import com.google.gson.JsonObject;

/**
 * 接口回调。onFail/onSysFail 返回 true 表示已自行处理，AppHttpApi 不再提示
 *
 * @param <T> content 的类型
 */
public abstract class AppHttpResultHandler<T> {

    /**
     * status 1：content 与整个响应
     */
    public void onSuccess(T data, JsonObject resultObj) {
    }

    /**
     * 业务失败（status 0/2 等），参数为整个响应
     */
    public boolean onFail(JsonObject resultObj) {
        return false;
    }

    /**
     * 表单请求的响应不是 JSON 时，参数为原始文本
     */
    public void onFail(String response) {
    }

    /**
     * 网络或系统错误：{"status":3,"message":...}，无网络时为空对象
     */
    public boolean onSysFail(JsonObject resultObj) {
        return false;
    }
}
