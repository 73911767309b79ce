/*
 * Declares this component's router-facing contract. Each method is exposed under the "method" URI
 * and names ImplementMethod as its implementing class. Callers receive results asynchronously
 * through the RouterCallback rather than as return values.
 */
package com.pelnetro.bigapp.component.accomponentitemfinancialmedia;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    /**
     * The RouterParam names are the keys that callers must use to supply each argument.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onReceiveConfigData(RouterCallback routerCallback, @RouterParam(value = "componentConfig") String componentConfig);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getView(@RouterParam(value = "context") Context context, RouterCallback<Fragment> callback, @RouterParam(value = "instanceId") String instanceId);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getInstanceView(@RouterParam(value = "context") Context context, RouterCallback<Fragment> callback, @RouterParam(value = "id") String id);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void needLogin(RouterCallback routerCallback);
}
