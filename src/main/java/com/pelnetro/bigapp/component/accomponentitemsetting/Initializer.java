package com.pelnetro.bigapp.component.accomponentitemsetting;

import android.app.Application;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;

/**
 * 设置组件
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
    }
}
