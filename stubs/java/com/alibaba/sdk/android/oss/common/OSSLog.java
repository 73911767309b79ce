// Stand-in for the Aliyun OSS SDK's OSSLog (cloud storage service, not served): there is nothing to log.
package com.alibaba.sdk.android.oss.common;

public class OSSLog {
    public static void enableLog() {
    }
}
