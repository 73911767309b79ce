package com.melverio.router.processor;

import com.melverio.router.ProxyEntity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 按路由方法的处理方式执行一次调用
 */
public abstract class PattenProcessor {
    protected ProxyEntity proxy;
    protected Method method;
    protected Object[] args;

    public PattenProcessor(ProxyEntity proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    protected abstract Object invoke() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
