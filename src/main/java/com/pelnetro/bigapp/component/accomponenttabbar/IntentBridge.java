/*
 * Declares the tab bar component's router service. Each method is bound to an implementing class
 * with @RouterImp, and its arguments are named with @RouterParam. Every entry uses the method URI
 * and ImplementMethod, except startPage, which uses the activity URI and MainActivity. The
 * RouterCallback parameters carry no name annotation.
 */
package com.pelnetro.bigapp.component.accomponenttabbar;

import android.content.Context;
import android.view.View;

import com.melverio.activity.MainActivity;
import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {



    /**
     * Only the context is named here; the View callback is passed without a parameter name.
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    public void getView(@RouterParam("context") Context context,RouterCallback<View> viewRouterCallback);

    /**
     * 接收到配置数据
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    public void onReceiveConfigData(@RouterParam("context") Context context,RouterCallback routerCallback,@RouterParam("componentConfig") String componentConfig);

    /**
     * 进入首页
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    public void startMain( RouterCallback routerCallback,@RouterParam("context") Context context);

    /**
     * 进入指定应用的一级页面
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    public void startMainPage( RouterCallback routerCallback,@RouterParam("context") Context context, @RouterParam("moduleId") String moduleId,@RouterParam("extraParams") String extraParams);

    /**
     * The only entry bound to MainActivity under the activity URI rather than to ImplementMethod.
     */
    @RouterUri("activity")
    @RouterImp(impClass = MainActivity.class)
    public void startPage( RouterCallback routerCallback,@RouterParam("context") Context context);

    /**
     * An instanceIds value of -1 reaches the implementation and is stored and posted as an empty
     * string.
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    public void setMainPage( RouterCallback routerCallback,@RouterParam("context") Context context,@RouterParam("instanceIds") String instanceIds);


    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    public void changeRunEnv( RouterCallback routerCallback,@RouterParam("context") Context context);



    /**
     * The mode argument arrives in ImplementMethod.changeMainMode as appModel, where 1 stays 1 and
     * any other value becomes 0.
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    public void changeMainMode( RouterCallback routerCallback,@RouterParam("context") Context context,@RouterParam("mode") int mode);


    /**
     * Binds context and show by name; no callback is passed, so callers get no result.
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    public void showNavigatonBar(@RouterParam("context") Context context,@RouterParam("show") boolean show);

}
