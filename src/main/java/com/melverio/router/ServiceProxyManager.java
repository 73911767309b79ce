/*
 * Registers service types under module names and calls their methods from a routing URI by
 * reflection. regist wraps each service type in a dynamic proxy handled by CorInvocationHandler
 * and stores it with the type under the module key. invoke finds that entry, and builds an
 * argument array by matching each declared parameter to a callback, a message subject, a URI
 * parameter by name or the caller's Fragment or Context. It then calls the method on the proxy.
 * Any failure is turned into a RouterCallback result, code 2 for RouterException and 1 for other
 * exceptions, and is logged rather than thrown.
 */
package com.melverio.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.melverio.router.annotations.RouterSubject;
import com.melverio.router.annotations.RouterUri;
import com.melverio.router.processor.CorInvocationHandler;
import com.melverio.router.uri.ACUri;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * 服务管理类
 */
public class ServiceProxyManager {
    /**
     * Keyed by module name; each ProxyEntity pairs the registered service type with its proxy.
     * regist writes it and getServiceProxy reads it.
     */
    private HashMap<String, ProxyEntity> serviceStubs = new HashMap<>();

    private static ServiceProxyManager sServiceProxyManager;

    private ServiceProxyManager() {

    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static ServiceProxyManager getInstance() {
        if (sServiceProxyManager == null) {
            sServiceProxyManager = new ServiceProxyManager();
        }
        return sServiceProxyManager;
    }

    /**
     * 获取服务类集合
     */
    public HashMap<String, ProxyEntity> getServiceStubs() {
        return serviceStubs;
    }

    /**
     * 注册服务类
     *
     * @param stub 服务类代理类
     */
    public void regist(ServiceStub stub) {
        // The service type must be an interface for Proxy.newProxyInstance to accept it; calls on
        // the proxy go to a CorInvocationHandler built for that type.
        Class service = stub.getmService();
        Object proxyService = Proxy.newProxyInstance(service.getClassLoader(),
                new Class[]{service}, new CorInvocationHandler(service));
        // HashMap.put means registering the same module twice keeps only the later stub.
        serviceStubs.put(stub.getmModule(), new ProxyEntity(service, proxyService));
    }


    /**
     * 根据路由中的组件名称获取到代理类对象
     *
     * @param module 组件名称
     * @return 代理类对象
     */
    public ProxyEntity getServiceProxy(String module) {

        if (module == null) {
            return null;
        }
        if (TextUtils.isEmpty(module)) {
            return null;
        }

        // Tries the module string as given first, and only on a miss retries with the key
        // ACComponentBase.getId derives from it; null comes back if both miss.
        ProxyEntity proxyEntity = getInstance().getServiceStubs().get(module);

        if (proxyEntity == null) {
            String id = ACComponentBase.getId(module);
            proxyEntity = getInstance().getServiceStubs().get(id);
        }
        return proxyEntity;
    }


    /**
     * 通用方法调用
     *
     * @param corUri 路由信息
     */
    public void invoke(ACUri corUri, RouterCallback callback) {
        // Passes a null Context, so any Context or Activity parameter the URI does not supply is
        // filled with null.
        invoke((Context) null, corUri, callback);
    }

    /**
     * Fragment方法调用
     *
     * @param corUri 路由信息
     */
    public void invoke(Fragment fragment, ACUri corUri, RouterCallback callback) {
        if (corUri == null) {
            Log.e(getClass().getName(), "路由调用异常：\n异常信息：corUri is null");
            return;
        }

        ProxyEntity proxyEntity = ServiceProxyManager.getInstance().getServiceProxy(corUri.getModule());


        // An unknown module is reported to the callback as code 2 and logged, and the method
        // returns without throwing.
        if (proxyEntity == null) {
            String message = "路由调用异常：\n异常信息：缺少组件" + corUri.getModule();
            // An exception from the callback itself, including a null callback, is swallowed so it
            // cannot escape invoke.
            try {
                callback.callback(new RouterCallback.Result(2, message, message));
            } catch (Exception ignored) {

            }
            Log.e(corUri.getModule(), message);
            return;
        }
        try {

            ACUri.Param[] paramValues = corUri.getmParam();

            // Types come from the proxy object and names from the registered service type. Both
            // arrays are read by the same index, so they must describe the same method in the same
            // order.
            Class[] paramClazz = MethodUtil.getParamTypes(corUri.getMethod(), proxyEntity.proxyObject);

            String[] paramNo = MethodUtil.getParamNames(corUri.getMethod(), proxyEntity.orgService);

            // For a method (String name, int age, RouterCallback cb) and URI params name=a, age=3,
            // the loop fills realParams with "a", 3 and the caller's callback.
            Object[] realParams = new Object[paramClazz.length];

            // For each slot a RouterCallback type wins first, then a Subject in "message" mode,
            // then a URI value matched by name, and last the Fragment fallback.
            for (int i = 0; i < paramClazz.length; i++) {

                if (paramClazz[i] == RouterCallback.class) {
                    //  处理参数中的callback
                    realParams[i] = callback;
                } else if ("message".equals(corUri.getPatten()) && paramClazz[i] == Subject.class) {
                    //  处理消息订阅的情况
                    realParams[i] = getRouterCallbackList(corUri);
                    // A missing subject for the topic is a RouterException, so the callback gets
                    // code 2.
                    if (realParams[i] == null) {
                        throw new RouterException("触发订阅异常，未找到订阅主题，请检查" + proxyEntity.getOrgService().getName() + "中" + corUri.getMethod() + "RouterSubject注解值是否被正确的设置", proxyEntity.getOrgService().getName(), corUri.getMethod());
                    }
                } else {
                    // Matching is by declared parameter name, not by position in the URI.
                    ACUri.Param param = getParam(paramNo[i], paramValues);
                    if (param == null) {
                        // A Fragment parameter with no URI value of that name receives the
                        // caller's fragment; any other unmatched parameter aborts the call.
                        if (paramClazz[i] == Fragment.class) {
                            realParams[i] = fragment;
                        } else {
                            throw new RouterException("传入参数与方法定义不匹配", proxyEntity.getOrgService().getName(), corUri.getMethod());
                        }
                    } else {
                        // Primitive targets are parsed from the string value; a bad number throws
                        // NumberFormatException, which the general catch reports as code 1.
                        if (paramClazz[i] == String.class) {
                            realParams[i] = String.valueOf(param.getValue());
                        } else if (paramClazz[i] == int.class) {
                            realParams[i] = Integer.parseInt(param.getValue());
                        } else if (paramClazz[i] == boolean.class) {
                            realParams[i] = Boolean.parseBoolean(param.getValue());
                        } else if (paramClazz[i] == long.class) {
                            realParams[i] = Long.parseLong(param.getValue());
                        } else if (paramClazz[i] == short.class) {
                            realParams[i] = Short.parseShort(param.getValue());
                        } else if (paramClazz[i] == float.class) {
                            realParams[i] = Float.parseFloat(param.getValue());
                        } else if (paramClazz[i] == double.class) {
                            realParams[i] = Double.parseDouble(param.getValue());
                        } else {
                            // Any other type is read as JSON into that class.
                            Gson gson = new Gson();
                            realParams[i] = gson.fromJson(param.getValue(), paramClazz[i]);
                        }
                    }
                }
            }

            // The method is looked up on the proxy object by name.
            Method method = MethodUtil.getMethod(corUri.getMethod(), proxyEntity.proxyObject);

            //  如果方法为空，则说明传参与真实服务方法定义不一致
            if (method == null) {
                throw new RouterException("在" + proxyEntity.getClass().getName() + "中未找到"
                        + corUri.getMethod() + "方法", proxyEntity.getClass().getName(), corUri.getMethod());
            }
            //  触发调用方法
            method.invoke(proxyEntity.proxyObject, realParams);
        } catch (RouterException e) {
            try {
                callback.callback(new RouterCallback.Result(2, e.getMessage(), e.getMessage()));
            } catch (Exception ignored) {

            }
            Log.e(corUri.getModule(), "路由调用异常：\n异常位于：" + corUri.getModule() + "组件中" + e.getClassName() + "类的" + e.getMethodName() + "\n异常信息：" + e.getMessage());
        } catch (Exception e) {
            try {
                callback.callback(new RouterCallback.Result(1, e.getMessage(), e.getMessage()));
            } catch (Exception ignored) {

            }
            Log.e(corUri.getModule(), "路由调用异常：\n异常位于：" + corUri.getModule() + "组件中" + proxyEntity.getProxyObject().getClass().getName() + "类的" + corUri.getMethod() + "\n异常信息：" + e.getMessage());
        }
    }

    /**
     * 通用方法的调用
     *
     * @param context 上下文
     * @param corUri  路由信息
     */
    public void invoke(Context context, ACUri corUri, RouterCallback callback) {

        // Same resolution as the Fragment variant, except that Context and Activity parameters
        // with no URI value fall back to the given context.
        if (corUri == null) {
            Log.e(getClass().getName(), "路由调用异常：\n异常信息：corUri is null");
            return;
        }

        ProxyEntity proxyEntity = ServiceProxyManager.getInstance().getServiceProxy(corUri.getModule());


        if (proxyEntity == null) {
            String message = "路由调用异常：\n异常信息：缺少组件" + corUri.getModule();
            try {
                callback.callback(new RouterCallback.Result(2, message, message));
            } catch (Exception ignored) {

            }
            Log.e(corUri.getModule(), message);
            return;
        }
        try {

            ACUri.Param[] paramValues = corUri.getmParam();

            Class[] paramClazz = MethodUtil.getParamTypes(corUri.getMethod(), proxyEntity.proxyObject);

            String[] paramNo = MethodUtil.getParamNames(corUri.getMethod(), proxyEntity.orgService);

            Object[] realParams = new Object[paramClazz.length];

            for (int i = 0; i < paramClazz.length; i++) {

                if (paramClazz[i] == RouterCallback.class) {
                    //  处理参数中的callback
                    realParams[i] = callback;
                } else if ("message".equals(corUri.getPatten()) && paramClazz[i] == Subject.class) {
                    //  处理消息订阅的情况
                    realParams[i] = getRouterCallbackList(corUri);
                    if (realParams[i] == null) {
                        throw new RouterException("触发订阅异常，未找到订阅主题，请检查" + proxyEntity.getOrgService().getName() + "中" + corUri.getMethod() + "RouterSubject注解值是否被正确的设置", proxyEntity.getOrgService().getName(), corUri.getMethod());
                    }
                } else {
                    ACUri.Param param = getParam(paramNo[i], paramValues);
                    if (param == null) {
                        if (paramClazz[i] == Context.class) {
                            realParams[i] = context;
                        } else if (paramClazz[i] == Activity.class) {
                            // The Context object is placed as it is. If it is not an Activity,
                            // Method.invoke rejects the argument and the general catch reports
                            // code 1.
                            realParams[i] = context;
                        } else {
                            throw new RouterException("传入参数与方法定义不匹配", proxyEntity.getOrgService().getName(), corUri.getMethod());
                        }
                    } else {
                        if (paramClazz[i] == String.class) {
                            realParams[i] = String.valueOf(param.getValue());
                        } else if (paramClazz[i] == int.class) {
                            realParams[i] = Integer.parseInt(param.getValue());
                        } else if (paramClazz[i] == boolean.class) {
                            realParams[i] = Boolean.parseBoolean(param.getValue());
                        } else if (paramClazz[i] == long.class) {
                            realParams[i] = Long.parseLong(param.getValue());
                        } else if (paramClazz[i] == short.class) {
                            realParams[i] = Short.parseShort(param.getValue());
                        } else if (paramClazz[i] == float.class) {
                            realParams[i] = Float.parseFloat(param.getValue());
                        } else if (paramClazz[i] == double.class) {
                            realParams[i] = Double.parseDouble(param.getValue());
                        } else {
                            Gson gson = new Gson();
                            realParams[i] = gson.fromJson(param.getValue(), paramClazz[i]);
                        }
                    }
                }
            }
            // There is no null check here, so a method missing by name ends in the general catch
            // with code 1, not code 2.
            Method method = MethodUtil.getMethod(corUri.getMethod(), proxyEntity.proxyObject);
            //  触发调用方法
            method.invoke(proxyEntity.proxyObject, realParams);
        } catch (RouterException e) {
            try {
                callback.callback(new RouterCallback.Result(2, e.getMessage(), e.getMessage()));
            } catch (Exception ignored) {

            }
            Log.e(corUri.getModule(), "路由调用异常：\n异常位于：" + corUri.getModule() + "组件中" + e.getClassName() + "类的" + e.getMethodName() + "\n异常信息：" + e.getMessage());
        } catch (Exception e) {
            try {
                callback.callback(new RouterCallback.Result(1, e.getMessage(), e.getMessage()));
            } catch (Exception ignored) {

            }
            Log.e(corUri.getModule(), "路由调用异常：\n异常位于：" + corUri.getModule() + "组件中" + proxyEntity.getProxyObject().getClass().getName() + "类的" + corUri.getMethod() + "\n异常信息：" + e.getMessage());
        }
    }


    /**
     * Used only for Subject parameters when the URI pattern is "message"; a null return makes the
     * caller raise RouterException.
     */
    private Subject<String> getRouterCallbackList(ACUri corUri) {
        if (corUri == null || TextUtils.isEmpty(corUri.getModule()) || TextUtils.isEmpty(corUri.getMethod())) {
            return null;
        }

        ProxyEntity proxyEntity = ServiceProxyManager.getInstance().getServiceProxy(corUri.getModule());

        // The method is taken from the registered service type so that its RouterUri and
        // RouterSubject annotations can be read.
        Method method = MethodUtil.getMethod(corUri.getMethod(), proxyEntity.getOrgService());

        RouterUri routerUri = method.getAnnotation(RouterUri.class);

        RouterSubject routerSubject = method.getAnnotation(RouterSubject.class);

        // A non-empty RouterUri data such as "login" becomes the topic; if it is absent or empty,
        // RouterSubject's value is used instead.
        String topic = routerUri != null && !TextUtils.isEmpty(routerUri.data()) ? routerUri.data() : routerSubject.value();

        // The subject is looked up in SubjectTable by module and topic together.
        return SubjectTable.getInstance().getSubject(corUri.getModule(), topic);
    }

    /**
     * 按参数名称查找传入的参数
     *
     * @return 匹配的参数，未找到时为null
     */
    private ACUri.Param getParam(String paramName, ACUri.Param[] paramNameValues) {
        // A URI with no parameters matches nothing, so every non-callback, non-subject parameter
        // must then use the Fragment or Context fallback.
        if (paramNameValues == null) {
            return null;
        }
        // Scans in order and returns the first entry whose name matches; later entries with the
        // same name are ignored.
        for (ACUri.Param param : paramNameValues) {
            if (paramName.equals(param.getName())) {
                return param;
            }
        }
        return null;
    }

    /**
     * 获取真实的JSON对象
     */
    private <T> T getJsonParam(String param, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(String.valueOf(param), clazz);
    }

}
