package com.pelnetro.bigapp.component.accomponentitemcarousel;

/**
 * 轮播接口向页面回调结果，调用方只覆盖需要的方法
 */
public abstract class AppResultHandler<T> {

    public void onSuccess(T t) {
    }

    public void onFail() {
    }
}
