/*
 * Declares the payment component's router methods, all on the "method" URI path and delegated to
 * ImplementMethod. callPay takes URL-encoded payParams, callABCPay opens the payment screen, and
 * getWexAppInfo returns PayManager's handler and app id through the callback.
 */
package com.pelnetro.bigapp.component.accomponentitemabcpay;

import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;
import com.pelnetro.common.dto.WexAppInfo;

public interface IntentBridge extends RouterService {

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void callPay(@RouterParam("context") Context context, RouterCallback<Boolean> callback, @RouterParam("payParams") String payParams);


    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void callABCPay(@RouterParam("context") Context context, RouterCallback<Boolean> callback, @RouterParam("areaServiceCode") String areaServiceCode);


    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getWexAppInfo(@RouterParam("context") Context context, RouterCallback<WexAppInfo> callback);
}
