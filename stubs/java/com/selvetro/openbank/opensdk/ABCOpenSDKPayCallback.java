// Stand-in for the ABC open-bank SDK's ABCOpenSDKPayCallback (payment service, not served).
package com.selvetro.openbank.opensdk;

public interface ABCOpenSDKPayCallback {
    void paySuccess();

    void payCancel();

    void payFailure(ABCOpenSDKPayResult result);
}
