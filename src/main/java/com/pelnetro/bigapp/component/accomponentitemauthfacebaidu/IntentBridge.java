/*
 * Declares the router routes for the Baidu face component. Every "method" route is served by
 * ImplementMethod, and the single "activity" route launches FaceLivenessExpActivity. Initializer
 * registers this interface through a ServiceStub. Arguments are matched to the implementation by
 * their RouterParam names, such as "context", "authStatus" and "requestCode".
 */
package com.pelnetro.bigapp.component.accomponentitemauthfacebaidu;

import android.content.Context;
import android.view.View;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;
import com.pelnetro.bigapp.component.accomponentitemauthfacebaidu.activity.FaceLivenessExpActivity;

public interface IntentBridge extends RouterService {
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void onReceiveConfigData(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("componentConfig") String componentConfig);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void updateData(@RouterParam("instanceId")String instanceId);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getView(@RouterParam("context")Context context, RouterCallback<View> callback, @RouterParam("instanceId")String instanceId);

    /**
     * requestCode declares int.class as its type explicitly, while authStatus gives only a name.
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startAuth(@RouterParam("context")Context context,RouterCallback<Boolean> callback,
                   @RouterParam("authStatus") int authStatus, @RouterParam(value = "requestCode",type = int.class) int requestCode);

    /**
     * This route opens the liveness activity itself instead of calling a method. requestCode is
     * passed as an int, like in startAuth.
     */
    @RouterUri("activity")
    @RouterImp(impClass = FaceLivenessExpActivity.class)
    void startFaceAuth(@RouterParam("context")Context context,RouterCallback<View> callback,
                       @RouterParam(value = "requestCode",type = int.class) int requestCode);
}
