package com.melverio.router;

import com.melverio.router.annotations.RouterParam;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * 服务方法的反射工具，方法只按名称查找
 */
public class MethodUtil {

    /**
     * 查找对象实现的服务接口中的方法，接口中没有时查找对象的类
     */
    public static Method getMethod(String methodName, Object object) {
        for (Class service : object.getClass().getInterfaces()) {
            Method method = getMethod(methodName, service);
            if (method != null) {
                return method;
            }
        }
        return getMethod(methodName, object.getClass());
    }

    public static Method getMethod(String methodName, Class service) {
        for (Method method : service.getMethods()) {
            if (method.getName().equals(methodName)) {
                return method;
            }
        }
        return null;
    }

    public static Class[] getParamTypes(String methodName, Object object) throws RouterException {
        Method method = getMethod(methodName, object);
        if (method == null) {
            throw new RouterException("未找到" + methodName + "方法", object.getClass().getName(), methodName);
        }
        return method.getParameterTypes();
    }

    /**
     * @return 各参数 RouterParam 注解的名称，没有注解的参数为空字符串
     */
    public static String[] getParamNames(String methodName, Class service) {
        ProxyParam[] params = getProxyParams(methodName, service);
        String[] names = new String[params.length];
        for (int i = 0; i < params.length; i++) {
            names[i] = params[i] == null ? "" : params[i].getName();
        }
        return names;
    }

    /**
     * @return 与方法参数一一对应，没有 RouterParam 注解的参数为 null
     */
    public static ProxyParam[] getProxyParams(String methodName, Class service) {
        Method method = getMethod(methodName, service);
        Class[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        ProxyParam[] params = new ProxyParam[types.length];
        for (int i = 0; i < types.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof RouterParam) {
                    RouterParam routerParam = (RouterParam) annotation;
                    Class type = routerParam.type() == Object.class ? types[i] : routerParam.type();
                    params[i] = new ProxyParam(routerParam.value(), type);
                }
            }
        }
        return params;
    }
}
