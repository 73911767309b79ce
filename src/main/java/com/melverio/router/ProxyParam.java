package com.melverio.router;

/**
 * 带 RouterParam 注解的方法参数
 */
public class ProxyParam {
    private String name;
    private Class type;
    private Object value;

    public ProxyParam(String name, Class type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Class getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
