package com.melverio.router.processor;

import com.melverio.router.ProxyEntity;
import com.melverio.router.RouterException;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterUri;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 服务接口的代理处理：按方法的 RouterUri 启动页面或调用 RouterImp 实现类的同名方法
 */
public class CorInvocationHandler implements InvocationHandler {
    private Class service;

    public CorInvocationHandler(Class service) {
        this.service = service;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        RouterUri routerUri = method.getAnnotation(RouterUri.class);
        String patten = routerUri == null ? null : routerUri.value();
        if ("activity".equals(patten)) {
            return new ActivityProcessor(new ProxyEntity(service, proxy), method, args).invoke();
        }
        if ("method".equals(patten)) {
            Class impClass = method.getAnnotation(RouterImp.class).impClass();
            Method impMethod = impClass.getMethod(method.getName(), method.getParameterTypes());
            return impMethod.invoke(impClass.newInstance(), args);
        }
        throw new RouterException("不支持的路由方式" + patten, service.getName(), method.getName());
    }
}
