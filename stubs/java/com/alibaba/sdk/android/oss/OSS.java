// Stand-in for the Aliyun OSS SDK's OSS client interface (cloud storage service, not served).
package com.alibaba.sdk.android.oss;

public interface OSS {
}
