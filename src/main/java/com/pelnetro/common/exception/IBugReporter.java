package com.pelnetro.common.exception;

/**
 * 异常上报的实现（如 Bugly），经 BugReporter 设置
 */
public interface IBugReporter {

    void postException(Exception exception);
}
