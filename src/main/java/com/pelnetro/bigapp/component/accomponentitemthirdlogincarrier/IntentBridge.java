/*
 * Router contract for the carrier login component. Each method is reached through the "method" URI
 * and runs in this package's ImplementMethod. The RouterParam names bind incoming values by name:
 * componentConfig for configuration, context, identityType for the plain start, and instanceId for
 * getView.
 */
package com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void onReceiveConfigData(RouterCallback callback, @RouterParam("componentConfig") String config);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startAction(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("identityType") String identityType);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startActionFormDefault(@RouterParam("context") Context context, RouterCallback callback);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getView(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("instanceId") String instanceId);
}
