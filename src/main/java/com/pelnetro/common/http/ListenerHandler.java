package com.pelnetro.common.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

/**
 * 一次请求的回调，带上请求头、tag 与超时
 */
public abstract class ListenerHandler<T> implements Response.Listener<T>, Response.ErrorListener {

    private Map<String, String> reqMap;
    private String tag;
    private int timeOutMs;

    @Override
    public abstract void onResponse(T value);

    @Override
    public abstract void onErrorResponse(VolleyError error);

    public void setReqMapHandler(Map<String, String> reqMap) {
        this.reqMap = reqMap;
    }

    public Map<String, String> getReqMap() {
        return reqMap;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * 超时（毫秒），0 为 Constants.HTTP_OVER_TIME_MS
     */
    public void setTimeOutMs(int timeOutMs) {
        this.timeOutMs = timeOutMs;
    }

    public int getTimeOutMs() {
        return timeOutMs;
    }
}
