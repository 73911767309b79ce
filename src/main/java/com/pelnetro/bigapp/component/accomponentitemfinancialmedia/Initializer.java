/*
 * Registers this component's IntentBridge service with the router when the application is created,
 * so other modules can call it; the stub identifies itself by the id the base class derives from
 * Initializer.
 */
package com.pelnetro.bigapp.component.accomponentitemfinancialmedia;

import android.app.Application;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;

public class Initializer extends ACComponentBase  {
    @Override
    public void onCreate(Application app) {
        registModuleManage();
    }

    /**
     * 注册ac模块间的接口
     */
    private void registModuleManage() {
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>(){
            @Override
            public String initModule() {
                return getId(Initializer.class);
            }
        });
    }


}
