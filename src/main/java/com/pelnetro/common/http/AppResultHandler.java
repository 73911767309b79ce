package com.pelnetro.common.http;

/**
 * 组件接口类（AppUserAPI 等）向页面回调结果。返回 true 表示已自行处理
 */
public abstract class AppResultHandler {

    public boolean onSuccess(Object data) {
        return false;
    }

    public boolean onFail(Object data) {
        return false;
    }

    public boolean onFail() {
        return false;
    }
}
