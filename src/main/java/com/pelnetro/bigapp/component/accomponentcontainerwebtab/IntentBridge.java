/*
 * Declares the router interface of the web tab component, which the Initializer registers through
 * a ServiceStub typed on it. Every method names ImplementMethod as its implementing class and uses
 * the "method" URI path. Parameters other than callbacks carry @RouterParam names, and several
 * differ from ImplementMethod's own names, such as componentConfig for config and liveURL for url.
 * Parameter order matches the implementing methods one for one.
 */
package com.pelnetro.bigapp.component.accomponentcontainerwebtab;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {
    /**
     * The implementation is empty, so this callback is never answered.
     */
    @RouterImp(impClass = ImplementMethod.class)
        @RouterUri("method")
    void needLogin(RouterCallback runCall);

    @RouterImp(impClass = ImplementMethod.class)
        @RouterUri("method")
    void onReceiveConfigData(RouterCallback callback, @RouterParam("componentConfig") String componentConfig);

    /**
     * Both getView and getInstanceView resolve id to the WebInstanceFragemntV2 held by
     * ModuleManager and report failure as code 1.
     */
    @RouterImp(impClass = ImplementMethod.class)
        @RouterUri("method")
    void getView(@RouterParam("context") Context context,
                 RouterCallback<Fragment> callback,
                 @RouterParam("id") String id);

    @RouterImp(impClass = ImplementMethod.class)
        @RouterUri("method")
    void getInstanceView(@RouterParam("context") Context context,
                        RouterCallback<Fragment> callback,
                        @RouterParam("id") String id);

    /**
     * The implementation has no error handling, so a lookup failure for instanceId reaches the
     * caller.
     */
    @RouterImp(impClass = ImplementMethod.class)
        @RouterUri("method")
    void hiddenIsChanged(@RouterParam("context") Context context, @RouterParam("instanceId") String instanceId, @RouterParam("hidden") boolean hidden);

    @RouterImp(impClass = ImplementMethod.class)
        @RouterUri("method")
    void updateData(@RouterParam("instanceId") String instanceId);

    @RouterImp(impClass = ImplementMethod.class)
        @RouterUri("method")
    void showTyphoon(@RouterParam("context") Context context);

    @RouterImp(impClass = ImplementMethod.class)
        @RouterUri("method")
    void locateOneMap(@RouterParam("context") Context context);

    @RouterImp(impClass = ImplementMethod.class)
        @RouterUri("method")
    void locateOneMapAndSelectShip(@RouterParam("context") Context context, @RouterParam("id") String id);

    /**
     * If liveURL is empty or null, only a toast is shown.
     */
    @RouterImp(impClass = ImplementMethod.class)
        @RouterUri("method")
    void openPortLiveStream(@RouterParam("context") Context context, @RouterParam("liveURL") String liveURL, @RouterParam("id") String id);


    /**
     * url may be percent-encoded, since the implementation decodes it as UTF-8 before use.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getFragment(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("url") String url);


    /**
     * Unlike the other methods, the callback comes before the context here, and the implementation
     * never calls it.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startMain(RouterCallback callback,@RouterParam("context") Context context);
}
