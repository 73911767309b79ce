// Stand-in for the Aliyun OSS SDK's ServiceException (cloud storage service, not served).
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
}
