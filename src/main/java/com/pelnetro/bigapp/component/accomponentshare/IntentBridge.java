/*
 * Declares the router-callable operations of the share component. All of them carry
 * RouterImp(impClass = ImplementMethod.class) and RouterUri("method"), so the router sends every
 * call to ImplementMethod. Arguments are bound from the keys named in RouterParam, not from the
 * Java parameter names. Results come back asynchronously through RouterCallback: most methods use
 * a Fragment callback, wechatWithholding and launchMiniProgram use a Boolean one, and
 * onReceiveConfigData uses a raw callback. Initializer registers a ServiceStub<IntentBridge> with
 * its module id.
 */
package com.pelnetro.bigapp.component.accomponentshare;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

//定义一个接口，继承RouterService，指定接口父类
public interface IntentBridge extends RouterService {
    //第三方分享   参数 上下文,
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void share(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("type") String type, @RouterParam("title") String title, @RouterParam("content") String description, @RouterParam("pic") String pic, @RouterParam("url") String url);

    //第三方authorize 第三方认证信息获取
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void thirdLogin(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("type") String type);

    /**
     * Takes the same context, Fragment callback and "type" key as thirdLogin above and is bound
     * the same way.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void thirdLoginOut(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("type") String type);

    /**
     * The "id" key is bound to the id argument, and the result is returned as a Fragment through
     * the callback.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getView(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("id") String id);

    /**
     * The router key "componentConfig" is bound to the Java parameter named id. The callback is a
     * raw RouterCallback, so its result carries no declared data type.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onReceiveConfigData(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("componentConfig") String id);

    //第三方登入后的回调
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void thirdLoginOnActivityResult(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("requestCode") int requestCode, @RouterParam("resultCode") int resultCode, @RouterParam("data") String data);

    //跳转微信小程序
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void launchWXMiniProgram(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("userName") String userName, @RouterParam("path") String path, @RouterParam("miniProgramType") int miniProgramType);

    //第三方分享
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void shareBitmap(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("type") String type, @RouterParam("bitmap") String bitmap);

    //微信代扣协议  参数 appid, url
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void wechatWithholding(@RouterParam("context") Context context, RouterCallback<Boolean> callback, @RouterParam("appid") String appid, @RouterParam("url") String url);

    //跳转微信小程序登录
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void launchWXMiniLogin(@RouterParam("context") Context context, RouterCallback<Fragment> callback);

    //跳转微信小程序认证
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void launchWXMiniAuth(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("componentId") String componentId);

    //跳转微信小程序认证
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void launchWXMiniAuthWithPath(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("token") String token);

    //跳转微信小程序认证
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void launchWXMiniAuthWithPathNew(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("url") String url);

    //跳转微信小程序
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void launchMiniProgram(@RouterParam("context") Context context, RouterCallback<Boolean> callback, @RouterParam("appid") String appid, @RouterParam("userName") String userName, @RouterParam("path") String path, @RouterParam("miniptogramType") int miniProgramType);

}
