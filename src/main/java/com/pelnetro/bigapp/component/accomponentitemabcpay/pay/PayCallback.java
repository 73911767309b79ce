/*
 * Empty success and fail hooks that callers override to learn a payment's outcome.
 */
package com.pelnetro.bigapp.component.accomponentitemabcpay.pay;

/**
 * Describe: 支付结果回调
 */

public class PayCallback {
    public void success() {
    }

    public void fail() {
    }
}
