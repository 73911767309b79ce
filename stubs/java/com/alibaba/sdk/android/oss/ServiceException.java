// Stand-in for the Aliyun OSS SDK's ServiceException (cloud storage service, not served): an error answer of the OSS service.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(int statusCode, String message, String errorCode, String requestId, String hostId, String rawMessage) {
        super(message);
    }
}
