/*
 * Declares the login component's router service. Each method names, through @RouterImp, the class
 * that carries it out and, through @RouterUri, whether it is reached as an activity or a method.
 * @RouterParam gives the name under which each argument is passed, while the RouterCallback
 * arguments carry no such name. The method-routed signatures mirror the public methods of
 * ImplementMethod, so changing one side needs the other changed to match.
 */
package com.pelnetro.bigapp.component.accomponentlogin;

import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;
import com.pelnetro.bigapp.component.accomponentlogin.activity.BindPhoneActivity;

public interface IntentBridge extends RouterService {

    /**
     * Routed to BindPhoneActivity as an activity; the context argument is passed as "context" even
     * though the parameter is called activity, and requestCode declares its int type explicitly.
     */
    @RouterImp(impClass = BindPhoneActivity.class)
    @RouterUri("activity")
    void startBindPhone(@RouterParam("context") Context activity, RouterCallback<Boolean> callback, @RouterParam
            ("thirdLoginType") int thirdLoginType, @RouterParam("thirdUnid") String thirdUnid, @RouterParam(type = int
            .class, value = "requestCode") int requestCode);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void login(@RouterParam("context") Context context, RouterCallback<Boolean> callback);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void autoLogin(@RouterParam("context") Context context, RouterCallback<Boolean> callback);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void loginOut(@RouterParam("context") Context context, RouterCallback<Boolean> callback);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startLoginPage(@RouterParam("context") Context context, RouterCallback<Boolean> callback);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startGetbackPwdPage(@RouterParam("context") Context context, RouterCallback<Boolean> callback, @RouterParam
            (type = int.class, value = "requestCode") int requestCode);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void accordingUserTypeStartLoginPage(@RouterParam("context") Context context, RouterCallback<Boolean> callback, @RouterParam
            ("userLoginType") int userLoginType);

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void scanCodeLogin(@RouterParam("context") Context context, RouterCallback<Boolean> callback, @RouterParam
            ("qrCodeContent") String qrCodeContent);

    /**
     * The config argument is exposed under the name "componentConfig", matching ImplementMethod's
     * parameter, though it is declared here as appConfig.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onReceiveConfigData(RouterCallback callback, @RouterParam("componentConfig") String appConfig);
}
