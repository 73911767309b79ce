/*
 * Declares this component's router service. Each method is routed under the path "method" and
 * carried out by the same-named method of ImplementMethod, with RouterParam names binding the
 * call's parameters.
 */
package com.pelnetro.bigapp.component.accomponentbingzhengtongtabbarcontainer;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    /**
     * 接收配置数据
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void onReceiveConfigData(@RouterParam("context")Context context, RouterCallback call, @RouterParam("componentConfig") String componentConfig);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getView(@RouterParam("context") Context context, RouterCallback<Fragment> call, @RouterParam("id") String instanceId);


    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void refreshAllData(@RouterParam("context") Context context);
}
