package com.melverio.router;

/**
 * 路由调用异常
 */
public class RouterException extends Exception {
    private String className;
    private String methodName;

    public RouterException(String message, String className, String methodName) {
        super(message);
        this.className = className;
        this.methodName = methodName;
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }
}
