package com.pelnetro.bigapp.component.accomponentbugly;

import com.melverio.router.RouterService;

/**
 * 崩溃上报组件的路由服务；异常经 BugReporter 上报，暂无对外方法
 */
public interface IntentBridge extends RouterService {
}
