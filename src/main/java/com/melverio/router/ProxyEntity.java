package com.melverio.router;

/**
 * 服务接口与其代理对象
 */
public class ProxyEntity {
    Class orgService;
    Object proxyObject;

    public ProxyEntity(Class orgService, Object proxyObject) {
        this.orgService = orgService;
        this.proxyObject = proxyObject;
    }

    public Class getOrgService() {
        return orgService;
    }

    public Object getProxyObject() {
        return proxyObject;
    }
}
