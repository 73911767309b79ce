package org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.request;

/**
 * 请求结束回调，在主线程执行
 */
public interface RequestComplete {

    void onRequestComplete(HttpResponse response);
}
