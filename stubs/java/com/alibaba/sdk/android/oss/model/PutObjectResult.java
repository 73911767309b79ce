// Stand-in for the Aliyun OSS SDK's PutObjectResult (cloud storage service, not served).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
