/*
 * Declares the router contract for the face-auth component. @RouterImp on each method points it to
 * ImplementMethod, and @RouterParam gives the key under which a caller must supply each argument.
 * The callback parameters carry no key. Every requestCode also declares type = int.class, so it is
 * marked as a primitive int.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

/**
 * Extends RouterService so this interface can be used as the service type of the ServiceStub
 * registered by Initializer.
 */
public interface IntentBridge  extends RouterService{
    /**
     * The value sent under "instanceId" lands in ImplementMethod's parameter named component.
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getView(@RouterParam("context") Context context, final RouterCallback<View> iCallback, @RouterParam("instanceId") String instanceIdObj);

    /**
     * The "instanceId" value lands in ImplementMethod's parameter componentRefreshData.
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void updateData(@RouterParam("instanceId") String instanceId);

    /**
     * The "componentConfig" string is the one ImplementMethod logs and hands to
     * ComponentConfigLoader; the callback here is a raw type.
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void onReceiveConfigData(@RouterParam("context") Context context, final RouterCallback iCallback, @RouterParam("componentConfig") String componentConfig);

    /**
     * The two startAuth overloads differ only in their first parameter: an Activity under key
     * "activity" or a Context under key "context". authStatus and requestCode use the same keys in
     * both.
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)

    //用户类型认证
    void startAuth(@RouterParam("activity")Activity activtity,final RouterCallback<Boolean> callback,@RouterParam("authStatus") int authStatus, @RouterParam(type = int.class, value = "requestCode") int requestCode);

    /**
     * @param context
     * @param callback
     * @param authStatus 认证状态
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startAuth(@RouterParam("context") Context context, final RouterCallback<Boolean> callback, @RouterParam("authStatus") int authStatus, @RouterParam(type = int.class, value = "requestCode") int requestCode);


    /**
     * 验证认证
     * @param context
     * @param callback
     * @param name
     * @param idCard
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startValidateAuth(@RouterParam("context") Context context, final RouterCallback<Boolean> callback, @RouterParam("name") String name, @RouterParam("idCard") String idCard, @RouterParam(type = int.class, value = "requestCode") int requestCode);

    /**
     * 人脸验证（同 validateFaceAuth）
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startFaceAuth(@RouterParam("context") Context context, final RouterCallback<Boolean> callback, @RouterParam(type = int.class, value = "requestCode") int requestCode);

    /**
     * 人脸验证，不带姓名和身份证号
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void validateFaceAuth(@RouterParam("context") Context context, final RouterCallback<Boolean> callback, @RouterParam(type = int.class, value = "requestCode") int requestCode);
}
