/*
 * Router contract for the Alipay login component. Each method is reached through the "method" URI
 * and runs in ImplementMethod of the same package. RouterParam names bind incoming values to
 * arguments by name, while the callback arguments carry no name.
 */
package com.pelnetro.bigapp.component.accomponentitemthirdloginali;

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
    void onReceiveConfigData(@RouterParam("context") Context context, RouterCallback callback,@RouterParam("componentConfig") String componentConfig);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startAction(@RouterParam("context") Context context, RouterCallback callback);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startActionFace(@RouterParam("context") Context context, RouterCallback callback);

    /**
     * "parameter" arrives as URL-encoded auth info JSON, which the implementation decodes before
     * parsing.
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startActionAndSetParameter(@RouterParam("context") Context context, RouterCallback<String> callback,@RouterParam("parameter") String parameter);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getView(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("instanceId") String instanceId);
}
