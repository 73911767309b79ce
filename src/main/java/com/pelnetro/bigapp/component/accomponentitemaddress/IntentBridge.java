package com.pelnetro.bigapp.component.accomponentitemaddress;

import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    /**
     * 打开收货地址列表（须登录）
     *
     * @param type        1选择地址；2管理地址
     * @param requestCode 选择结果返回调用方的请求码
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startPage(@RouterParam("context") Context context, RouterCallback routerCallback, @RouterParam(value = "KEY_TYPE", type = int.class) int type,
                   @RouterParam(value = "requestCode", type = int.class) int requestCode);

    /**
     * 打开收货地址列表，extra 随选择结果原样返回
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startListPage(@RouterParam("context") Context context, RouterCallback routerCallback, @RouterParam(value = "KEY_TYPE", type = int.class) int type,
                       @RouterParam("extra") String extra, @RouterParam(value = "requestCode", type = int.class) int requestCode);
}
