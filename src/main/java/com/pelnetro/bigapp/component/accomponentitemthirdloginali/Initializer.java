package com.pelnetro.bigapp.component.accomponentitemthirdloginali;

import android.app.Application;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;

/**
 * Registers IntentBridge with the router when the application starts.
 */
public class Initializer extends ACComponentBase {
    @Override
    public void onCreate(Application app) {
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                // The module id is taken from this component class.
                return Initializer.this.getId(Initializer.class);
            }
        });
    }
}
