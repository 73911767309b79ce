/*
 * Declares the routed entry points of the settings component. Each method names its implementing
 * class in RouterImp and its route kind in RouterUri ("method" or "activity"), and RouterParam
 * gives names to the context, id and value arguments. Every method except startAccountSafe points
 * to the ImplementMethod method of the same name. startAccountSafe points to
 * AccountSecurityActivity as an activity route.
 */
package com.pelnetro.bigapp.component.accomponentitemsetting;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.AccountSecurityActivity;

/**
 * Each method keeps the same parameter order as its ImplementMethod counterpart. For example,
 * unlock takes the callback first and the context second, while getView takes the context first.
 */
public interface IntentBridge extends RouterService {

    /**
     * componentConfig carries the JSON that ImplementMethod parses into a CommonModuleDTO and
     * stores by its instance id. Callback parameters carry no RouterParam, and requestCode in
     * startModifyPhoneAction is the only parameter that declares int.class as its type.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onReceiveConfigData(RouterCallback callback,
                             @RouterParam("componentConfig") String componentData);


    //获取视图
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getView(@RouterParam("context") Context context,
                 RouterCallback<Fragment> callback,
                 @RouterParam("instanceId") String instanceId);

    //手势解锁或指纹解锁
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void unlock(RouterCallback callback, @RouterParam("context") Context context);

    //启动进入设置界面
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startAction(@RouterParam("context") Context context, RouterCallback callback);

    // 打开账号安全
    @RouterImp(impClass = AccountSecurityActivity.class)
    @RouterUri("activity")
    void startAccountSafe(RouterCallback callback, @RouterParam("context") Context context);

    //退出账户
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void logOut(@RouterParam("context") Context context, RouterCallback callback);

    //字体大小
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startFontSizePage(@RouterParam("context") Context context, RouterCallback callback);

    //拨打电话
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startPhoneCalls(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("phone") String phone);

    //更换手机号，新号码以 KEY_DATA 按 requestCode 返回给调用页面
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startModifyPhoneAction(@RouterParam("activity") Activity activity, RouterCallback<Boolean> callback,
                                @RouterParam(value = "requestCode", type = int.class) int requestCode);

}
