/*
 * Starts a payment through the ABC open SDK from a JSON string, a JsonObject or a string map; each
 * overload narrows its input down to the map form. For the "wxpay" channel it first stores the
 * appid and asks the router to send WeChat payment results to this component. The WeChat event
 * handler forwards those results to the SDK's pay callback, and the SDK outcome reaches the
 * caller's PayCallback.
 */
package com.pelnetro.bigapp.component.accomponentitemabcpay.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.selvetro.openbank.opensdk.ABCOpenSDKPayCallback;
import com.selvetro.openbank.opensdk.ABCOpenSDKPayResult;
import com.selvetro.openbank.opensdk.ABCOpenSdk;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.common.utils.GsonUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.Iterator;
import java.util.Map;

/**
 * Describe: 支付
 */

public class PayManager {
    /**
     * Created lazily by getPayManager and then reused, so the appid and handler set on it are
     * shared by all callers of getPayManager.
     */
    private static PayManager payManager;
    private static final String WEX_CHANNEL = "wxpay";
    /**
     * Null until a "wxpay" payment starts; each such payment overwrites it with that request's
     * appid.
     */
    private String wexAppid = null;
    private IWXAPIEventHandler iwxapiEventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq baseReq) {

        }

        @Override
        public void onResp(BaseResp baseResp) {
            //支付结果回调
            if (baseResp.getType() == 5) {
                // Results are forwarded only when the SDK holds a pay callback: errCode 0 goes to
                // paySuccess, -1 to payFailure with code "2000", -2 to payCancel, and any other
                // code is dropped.
                if (ABCOpenSdk.getPolymerizePayCallback() != null) {
                    if (baseResp.errCode == 0) {
                        ABCOpenSdk.getPolymerizePayCallback()
                                .paySuccess();
                    } else if (baseResp.errCode == -1) {
                        ABCOpenSdk.getPolymerizePayCallback()
                                .payFailure(new ABCOpenSDKPayResult("2000"));
                    } else if (baseResp.errCode == -2) {
                        ABCOpenSdk.getPolymerizePayCallback().payCancel();
                    }
                }
            }
        }
    };

    private PayManager() {

    }

    public static PayManager getPayManager() {
        if (payManager == null) {
            payManager = new PayManager();
        }
        return payManager;
    }

    public String getWexAppid() {
        return wexAppid;
    }

    public void setWexAppid(String wexAppid) {
        this.wexAppid = wexAppid;
    }

    public IWXAPIEventHandler getIwxapiEventHandler() {
        return iwxapiEventHandler;
    }

    /**
     * Replacing the handler drops the forwarding above, so WeChat results reach the SDK only if
     * the new handler passes them on.
     */
    public void setIwxapiEventHandler(IWXAPIEventHandler iwxapiEventHandler) {
        this.iwxapiEventHandler = iwxapiEventHandler;
    }

    public void pay(Activity activity, String json, PayCallback payCallback) {
        JsonObject jsonObject = GsonUtil.getJsonObject(json);
        pay(activity, jsonObject, payCallback);
    }

    public void pay(Activity activity, Map<String, String> datamap, PayCallback payCallback) {
        // TextUtils.equals accepts a null channel, so a map without "channel" skips this branch
        // and goes straight to callPay.
        if (TextUtils.equals(datamap.get("channel"), WEX_CHANNEL)) {
            setWexAppid(datamap.get("appid"));
            //将微信支付的回调入口设置为本组件
            ACRouter.getACRouter().getmClient()
                    .invoke(activity, new ACUri(
                            "ACComponentItemIncidentUnifiedManagementWeChatPayment://method/setWexPayItemName?name=ACComponentItemABCPay"),
                            new RouterCallback<Boolean>() {
                                // The router result is not inspected here.
                                @Override
                                public void callback(Result<Boolean> result) {

                                }
                            });
        }
        ABCOpenSdk.callPay(activity, datamap, new ABCOpenSDKPayCallback() {
            @Override
            public void paySuccess() {
                payCallback.success();
            }

            @Override
            public void payCancel() {
                // Cancel is reported as fail, so callers cannot tell it apart from a failure.
                payCallback.fail();
            }

            @Override
            public void payFailure(ABCOpenSDKPayResult abcOpenSDKPayResult) {
                payCallback.fail();
            }
        });
    }

    public void pay(Activity activity, JsonObject data, PayCallback payCallback) {
        Map<String, String> map = new ArrayMap<>();
        Iterator<Map.Entry<String, JsonElement>> iterator = data.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, JsonElement> next = iterator.next();
            String key = next.getKey();
            // Each value is flattened to a string, e.g. {"channel":"wxpay","amount":1} becomes
            // channel=wxpay and amount=1.
            String value = next.getValue().getAsString();
            map.put(key, value);
        }
        pay(activity, map, payCallback);

    }
}
