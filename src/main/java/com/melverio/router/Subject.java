package com.melverio.router;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息主题，通知时回调每个订阅者
 */
public class Subject<T> {
    private CopyOnWriteArrayList<RouterCallback<T>> callbacks = new CopyOnWriteArrayList<>();

    public void subscribe(RouterCallback<T> callback) {
        callbacks.addIfAbsent(callback);
    }

    public void unSubscribe(RouterCallback<T> callback) {
        callbacks.remove(callback);
    }

    public void notify(RouterCallback.Result<T> result) {
        for (RouterCallback<T> callback : callbacks) {
            callback.callback(result);
        }
    }
}
