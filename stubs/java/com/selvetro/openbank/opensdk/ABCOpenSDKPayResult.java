// Stand-in for the ABC open-bank SDK's ABCOpenSDKPayResult (payment service, not served).
package com.selvetro.openbank.opensdk;

public class ABCOpenSDKPayResult {
    private final String code;

    public ABCOpenSDKPayResult(String code) {
        this.code = code;
    }
}
