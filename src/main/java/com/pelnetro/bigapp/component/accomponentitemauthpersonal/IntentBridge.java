/*
 * Declares the router-facing methods of the personal-auth component. Each is bound to the path
 * "method" and names ImplementMethod as its implementation, which declares methods with the same
 * names and parameter orders. @RouterParam gives the key under which each argument is passed; the
 * RouterCallback parameters carry no key.
 */
package com.pelnetro.bigapp.component.accomponentitemauthpersonal;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    /**
     * componentConfig carries the component's JSON configuration string, which the implementation
     * parses and stores.
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void onReceiveConfigData(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("componentConfig") String componentConfig);

    /**
     * Only requestCode states a type, int.class, in its annotation; the other parameters give just
     * a key name.
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startAuth(@RouterParam("activity") Activity activity,
                             RouterCallback<Boolean> callback,
                             @RouterParam("authStatus") int authStatus,
                             @RouterParam(value = "requestCode", type = int.class) int requestCode);


    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startPersonAuth(@RouterParam("activity") Activity activity,
               RouterCallback<Boolean> callback,
               @RouterParam(value = "data") String data);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getView(@RouterParam("context") Context context, RouterCallback<View> callback,
                 @RouterParam("instanceId") String instanceId);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void updateData(@RouterParam("instanceId") String instanceId);
}
