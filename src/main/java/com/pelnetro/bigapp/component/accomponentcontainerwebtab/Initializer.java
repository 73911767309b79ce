/*
 * Registers the web tab component with the router under the id derived from Initializer, so other
 * modules can reach the IntentBridge methods.
 */
package com.pelnetro.bigapp.component.accomponentcontainerwebtab;

import android.app.Application;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;
import com.pelnetro.common.StaticApplication;

import org.json.JSONArray;
import org.json.JSONObject;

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

        // Both listener callbacks are empty, so neither the base config nor the third-party config
        // is used by this component.
        StaticApplication.addOnApplicationInitListener(new StaticApplication.OnApplicationInitListener() {
            @Override
            public void onBaseInit(JSONObject config) {
            }

            @Override
            public void onThirdInit(JSONArray thirdConfig) {
            }
        });
    }
}
