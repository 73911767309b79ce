/*
 * Implements the router methods of the payment component: starting a payment through PayManager
 * and reporting its outcome, opening the payment screen, and handing out the event handler and app
 * id that PayManager holds.
 */
package com.pelnetro.bigapp.component.accomponentitemabcpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemabcpay.pay.PayCallback;
import com.pelnetro.bigapp.component.accomponentitemabcpay.pay.PayManager;
import com.pelnetro.common.dto.WexAppInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ImplementMethod {

    /**
     * payParams arrive URL-encoded and are decoded as UTF-8; if decoding throws, the still-encoded
     * string is passed on. The context is cast, so it must be an Activity. Success answers code 0
     * with true and failure code 1 with false.
     */
    public void callPay(Context context, RouterCallback<Boolean> callback, String payParams) {
        try {
            payParams = URLDecoder.decode(payParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        PayManager.getPayManager().pay((Activity) context, payParams, new PayCallback() {

            @Override
            public void success() {
                super.success();
                RouterCallback.Result<Boolean> result = new RouterCallback.Result<>(0, "", true);
                callback.callback(result);
            }

            @Override
            public void fail() {
                super.fail();
                RouterCallback.Result<Boolean> result = new RouterCallback.Result<>(1, "", false);
                callback.callback(result);
            }
        });
    }

    public void callABCPay(Context context, RouterCallback<Boolean> callback, String areaServiceCode) {
        // Starts ABCPAyActivity from the given context.
        context.startActivity(new Intent(context, ABCPAyActivity.class));
    }

    /**
     * Answers synchronously with code 0, wrapping PayManager's event handler and app id in a
     * WexAppInfo.
     */
    public void getWexAppInfo(Context context, RouterCallback<WexAppInfo> callback) {
        PayManager payManager = PayManager.getPayManager();
        WexAppInfo wexAppInfo = new WexAppInfo();
        wexAppInfo.setObject(payManager.getIwxapiEventHandler());
        wexAppInfo.setAppId(payManager.getWexAppid());
        RouterCallback.Result<WexAppInfo> result = new RouterCallback.Result<>(0, "", wexAppInfo);
        callback.callback(result);
    }
}
