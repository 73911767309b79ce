package com.melverio.router;

/**
 * 组件对外服务接口的标记，各组件的 IntentBridge 继承此接口
 */
public interface RouterService {
}
