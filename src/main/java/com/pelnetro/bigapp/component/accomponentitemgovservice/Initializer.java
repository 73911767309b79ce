package com.pelnetro.bigapp.component.accomponentitemgovservice;

import android.app.Application;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;

/**
 * 网上办事组件
 */
public class Initializer extends ACComponentBase {

    @Override
    public void onCreate(Application application) {
        //注册当前模块，准备接收其它模块的调用
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                return getId(Initializer.class);
            }
        });
        //政务服务搜索页的模块
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                return "ACComponentItemSearchGov";
            }
        });
    }
}
