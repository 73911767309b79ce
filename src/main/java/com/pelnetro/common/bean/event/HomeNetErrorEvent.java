package com.pelnetro.common.bean.event;

/**
 * 首页组件请求遇到网络或系统错误：组件实例id，以及该实例是否有缓存数据可显示
 */
public class HomeNetErrorEvent {

    private String instanceId;

    private boolean hasCache;

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setHasCache(boolean hasCache) {
        this.hasCache = hasCache;
    }
}
