/*
 * Registers this component with the router when the application starts, using a ServiceStub typed
 * to IntentBridge whose module id comes from getId on this class.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendservicestyle2;

import android.app.Application;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;

public class Initializer extends ACComponentBase {
    @Override
    public void onCreate(Application app) {
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                return Initializer.this.getId(Initializer.class);
            }
        });
    }

}
