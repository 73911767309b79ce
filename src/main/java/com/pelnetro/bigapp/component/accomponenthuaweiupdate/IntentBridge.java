/*
 * Declares the router-facing methods of this component; each is mapped to the "method" URI path
 * and delegated to the same-named method of ImplementMethod, with the caller's context passed as
 * "context".
 */
package com.pelnetro.bigapp.component.accomponenthuaweiupdate;

import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void isHuaWeiUpdateAvailable(@RouterParam("context") Context context, RouterCallback<Boolean> callback);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void checkHuaWeiUpdate(@RouterParam("context") Context context);



}
