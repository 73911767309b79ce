// Stand-in for the Aliyun OSS SDK's ClientException (cloud storage service, not served).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
