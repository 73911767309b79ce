package com.melverio.router;

import java.lang.reflect.ParameterizedType;

/**
 * 组件注册到路由的服务，类型参数为组件的服务接口
 */
public abstract class ServiceStub<T> {

    /**
     * @return 组件名称
     */
    public abstract String initModule();

    public Class getmService() {
        return (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public String getmModule() {
        return initModule();
    }
}
