// Stand-in for the ABC open-bank SDK's ABCOpenSdk (payment service, not served): every payment answers unpaid unless a test's own setPaid(true) says otherwise; clearUserData keeps the map it was given.
package com.selvetro.openbank.opensdk;

import android.app.Activity;

import java.util.Map;

public class ABCOpenSdk {
    private static final String UNPAID = "1001";

    private static boolean paid;
    private static Map<String, String> clearedUserData;

    public static void callPay(Activity activity, Map<String, String> payData, ABCOpenSDKPayCallback callback) {
        if (paid) {
            callback.paySuccess();
        } else {
            callback.payFailure(new ABCOpenSDKPayResult(UNPAID));
        }
    }

    /**
     * 聚合支付（微信）进行中的回调；此处没有进行中的聚合支付
     */
    public static ABCOpenSDKPayCallback getPolymerizePayCallback() {
        return null;
    }

    public static void clearUserData(Map<String, String> userData) {
        clearedUserData = userData;
    }

    public static void setPaid(boolean paid) {
        ABCOpenSdk.paid = paid;
    }

    public static Map<String, String> getClearedUserData() {
        return clearedUserData;
    }
}
