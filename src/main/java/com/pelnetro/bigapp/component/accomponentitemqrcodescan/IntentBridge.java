/*
 * Router service interface in which each of the five methods is annotated to be implemented by the
 * same-named method of ImplementMethod, under the "method" URI, with the same parameter list.
 * @RouterParam names the context, componentConfig and id arguments, while callbacks and the
 * Activity have no name.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onReceiveConfigData(@RouterParam("context") Context context, RouterCallback routerCallback, @RouterParam("componentConfig") String componentConfig);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getView(@RouterParam("context") Context context, RouterCallback<Fragment> routerCallback, @RouterParam("id") String id);

    /**
     * The three opener entries take the callback first. Only startQrcodeScan names its context,
     * and ImplementMethod casts that context to an Activity.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startQrcodeActivity(RouterCallback calllback, Activity activity);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startZxQrcodeActivity(RouterCallback calllback, Activity activity);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startQrcodeScan(RouterCallback calllback, @RouterParam("context") Context context);
}
