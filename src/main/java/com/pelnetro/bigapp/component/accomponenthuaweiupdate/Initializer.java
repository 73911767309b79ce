/*
 * Registers the IntentBridge service with the router when the application creates this component,
 * under the id derived from this Initializer class.
 */
package com.pelnetro.bigapp.component.accomponenthuaweiupdate;

import android.app.Application;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;

public class Initializer extends ACComponentBase {

    @Override
    public void onCreate(Application application) {

        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                return getId(Initializer.class);
            }
        });
    }

}
