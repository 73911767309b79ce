package com.melverio.router;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.uri.ACUri;

/**
 * 组件路由入口
 */
public class ACRouter {
    private static ACRouter sACRouter;

    private Client mClient = new Client();

    private ACRouter() {

    }

    public static synchronized ACRouter getACRouter() {
        if (sACRouter == null) {
            sACRouter = new ACRouter();
        }
        return sACRouter;
    }

    /**
     * 注册组件服务
     */
    public void regist(ServiceStub stub) {
        ServiceProxyManager.getInstance().regist(stub);
    }

    public Client getmClient() {
        return mClient;
    }

    /**
     * 路由调用与消息订阅
     */
    public static class Client {

        public void invoke(Context context, ACUri uri, RouterCallback callback) {
            ServiceProxyManager.getInstance().invoke(context, uri, callback);
        }

        public void invoke(Fragment fragment, ACUri uri, RouterCallback callback) {
            ServiceProxyManager.getInstance().invoke(fragment, uri, callback);
        }

        public void invoke(ACUri uri, RouterCallback callback) {
            ServiceProxyManager.getInstance().invoke(uri, callback);
        }

        public void subscribe(String module, String topic, RouterCallback callback) {
            SubjectTable.getInstance().getSubject(module, topic).subscribe(callback);
        }

        public void unSubscribe(String module, String topic, RouterCallback callback) {
            SubjectTable.getInstance().getSubject(module, topic).unSubscribe(callback);
        }
    }
}
